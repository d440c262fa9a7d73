/*
 * Holds typed references to the views of one inflated diet_item row so callers skip repeated
 * lookups. Either inflate overload inflates the layout and passes its root to bind, which finds
 * the four child views and builds the instance through the private constructor. bind can also be
 * called on a view that was inflated elsewhere. The fields are final and set once, so a binding
 * stays tied to one view tree.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.NineGridLayout;

/**
 * Binds diet_item: title, time, remarks and pictures of one record.
 */
public final class DietItemBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot, which returns it as a LinearLayout rather than a plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NineGridLayout nineGrid;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private DietItemBinding(@NonNull LinearLayout rootView, @NonNull NineGridLayout nineGrid,
      @NonNull TextView remarks, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.nineGrid = nineGrid;
    this.remarks = remarks;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DietItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so layout_
    // attributes on the root element are not applied until a parent adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DietItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the root gets layout params that match it;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.diet_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DietItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.nineGrid;
      NineGridLayout nineGrid = rootView.findViewById(id);
      if (nineGrid == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root; a root of another type
      // throws ClassCastException here.
      return new DietItemBinding((LinearLayout) rootView, nineGrid, remarks, time, title);
    }
    // id still holds the ID of the failed lookup, so a missing remarks view gives a resource name
    // ending in id/remarks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
