/*
 * Wraps one food_edit_item row: the root LinearLayout plus four typed child views. inflate builds
 * the view tree and passes it to bind, which looks up each child in a fixed order, stops at the
 * first absent one with an exception naming its ID, and otherwise returns a binding whose final
 * fields keep those same views.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds food_edit_item: label, read-only value, editor and unit of one food attribute.
 */
public final class FoodEditItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText, so the view under R.id.edit must be an EditText or a subclass of it.
   */
  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  private FoodEditItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edit,
      @NonNull TextView name,
      @NonNull TextView unit,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.edit = edit;
    this.name = name;
    this.unit = unit;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoodEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and only
    // when requested.
    View root = inflater.inflate(R.layout.food_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodEditItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.edit;
      // findViewById is generic, so a view of another type under this ID makes the assignment
      // throw ClassCastException instead of yielding null.
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // The edit, name, unit, value argument order matches the constructor's parameters, not the
      // lookup order shown above.
      return new FoodEditItemBinding((LinearLayout) rootView, edit, name, unit, value);
    }
    // Turns the numeric ID into its resource name, so the error can be read without looking up the
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
