/*
 * Holds the five views of the activity_mmpt layout (a TextView, two RecyclerViews, a Spinner and a
 * TitleBar) in final fields for direct use. The inflate overloads build the layout and pass its
 * root to bind. bind resolves each ID in alphabetical order and throws on the first one missing,
 * so every field of a returned instance is set.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityMmptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fullname;

  /**
   * recycler and typeRecycler are separate RecyclerViews with their own IDs, and bind requires
   * both.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView typeRecycler;

  private ActivityMmptBinding(@NonNull LinearLayout rootView, @NonNull TextView fullname,
      @NonNull RecyclerView recycler, @NonNull Spinner spinner, @NonNull TitleBar titleBar,
      @NonNull RecyclerView typeRecycler) {
    this.rootView = rootView;
    this.fullname = fullname;
    this.recycler = recycler;
    this.spinner = spinner;
    this.titleBar = titleBar;
    this.typeRecycler = typeRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMmptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams. Keeping attachToRoot false makes inflate
    // return the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_mmpt, parent, false);
    // Precondition: attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmptBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, break leaves id holding that ID. If spinner is missing, for example, the
    // titleBar and typeRecycler lookups are skipped and the message names spinner.
    missingId: {
      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.typeRecycler;
      RecyclerView typeRecycler = rootView.findViewById(id);
      if (typeRecycler == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityMmptBinding((LinearLayout) rootView, fullname, recycler, spinner,
          titleBar, typeRecycler);
    }
    // Converts the failing ID into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
