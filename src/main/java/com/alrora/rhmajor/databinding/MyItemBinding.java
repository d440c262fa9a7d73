/*
 * Inflates or wraps the my_item layout and keeps five children as final fields: a LinearLayout,
 * two text views, an image view and a plain View. bind resolves them by ID in alphabetical order
 * and stops at the first absent one with a NullPointerException naming it. Otherwise it casts the
 * root to LinearLayout and builds the instance.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds my_item: icon, name, description and separator of one menu entry.
 */
public final class MyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * menuBox is a LinearLayout inside the root; the lookup fails with ClassCastException if the
   * element with this ID is another type.
   */
  @NonNull
  public final LinearLayout menuBox;

  @NonNull
  public final TextView menuDesc;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuName;

  /**
   * Declared as plain View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View menuView;

  private MyItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menuBox,
      @NonNull TextView menuDesc,
      @NonNull ImageView menuIcon,
      @NonNull TextView menuName,
      @NonNull View menuView) {
    this.rootView = rootView;
    this.menuBox = menuBox;
    this.menuDesc = menuDesc;
    this.menuIcon = menuIcon;
    this.menuName = menuName;
    this.menuView = menuView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build fitting layout params even though it never
    // attaches here; addView below does that when asked.
    View root = inflater.inflate(R.layout.my_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // menuBox is tried first, so a layout lacking every ID reports menuBox.
      id = R.id.menuBox;
      LinearLayout menuBox = rootView.findViewById(id);
      if (menuBox == null) {
        break missingId;
      }

      id = R.id.menuDesc;
      TextView menuDesc = rootView.findViewById(id);
      if (menuDesc == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menuName;
      TextView menuName = rootView.findViewById(id);
      if (menuName == null) {
        break missingId;
      }

      id = R.id.menuView;
      View menuView = rootView.findViewById(id);
      if (menuView == null) {
        break missingId;
      }

      return new MyItemBinding((LinearLayout) rootView,
          menuBox, menuDesc, menuIcon, menuName, menuView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
