/*
 * Inflates or wraps the my_item_menu layout and holds four children as final fields: a nested
 * LinearLayout, an image view, a text view and a plain View. bind looks them up by ID and throws a
 * NullPointerException naming the first it cannot find. Otherwise it casts the root to
 * LinearLayout for the private constructor.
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
 * Binds my_item_menu: one menu entry (menuBox takes the tap) and the separator below it.
 */
public final class MyItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuBox;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuName;

  /**
   * Typed as View, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View menuView;

  private MyItemMenuBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout menuBox,
      @NonNull ImageView menuIcon, @NonNull TextView menuName, @NonNull View menuView) {
    this.rootView = rootView;
    this.menuBox = menuBox;
    this.menuIcon = menuIcon;
    this.menuName = menuName;
    this.menuView = menuView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full inflate with a null parent, so no container's layout params are applied and
   * nothing is attached.
   */
  @NonNull
  public static MyItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyItemMenuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.menuBox;
      LinearLayout menuBox = rootView.findViewById(id);
      if (menuBox == null) {
        break missingId;
      }

      // Lookups run in alphabetical ID order; with menuIcon and menuView both gone, the message
      // names menuIcon.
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

      return new MyItemMenuBinding((LinearLayout) rootView, menuBox, menuIcon, menuName, menuView);
    }
    // getResourceName maps the saved int ID to its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
