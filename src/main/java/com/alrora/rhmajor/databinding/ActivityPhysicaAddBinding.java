/*
 * Binds the views of the activity_physica_add layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind finds ten required child views by ID, casts the root to LinearLayout and hands everything
 * to the private constructor. If any view is absent, bind throws a NullPointerException naming the
 * first missing ID, so a returned binding has every field non-null.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.MultiImageView;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityPhysicaAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText checkItem;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final TextView filename;

  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  @NonNull
  public final Button selectPdf;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this constructor, and only after every view has passed its null check.
   */
  private ActivityPhysicaAddBinding(@NonNull LinearLayout rootView, @NonNull EditText checkItem,
      @NonNull TextView date, @NonNull LinearLayout dateGroup, @NonNull TextView filename,
      @NonNull MultiImageView multiply, @NonNull EditText remarks, @NonNull Button save,
      @NonNull Button selectPdf, @NonNull Spinner spinner, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.checkItem = checkItem;
    this.date = date;
    this.dateGroup = dateGroup;
    this.filename = filename;
    this.multiply = multiply;
    this.remarks = remarks;
    this.save = save;
    this.selectPdf = selectPdf;
    this.spinner = spinner;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, which is the top of the inflated layout.
    return rootView;
  }

  @NonNull
  public static ActivityPhysicaAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no layout parameters come from a parent, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhysicaAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters come from it, but attaching always
    // waits for the next step; addView runs only when attachToParent is true, and that case needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_physica_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhysicaAddBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one is
      // reported: with check_item and date both absent, the message names check_item.
      id = R.id.check_item;
      EditText checkItem = rootView.findViewById(id);
      if (checkItem == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = rootView.findViewById(id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.multiply;
      MultiImageView multiply = rootView.findViewById(id);
      if (multiply == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.selectPdf;
      Button selectPdf = rootView.findViewById(id);
      if (selectPdf == null) {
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

      // The cast to LinearLayout throws ClassCastException if the root passed in is some other
      // view type.
      return new ActivityPhysicaAddBinding((LinearLayout) rootView, checkItem, date, dateGroup,
          filename, multiply, remarks, save, selectPdf, spinner, titleBar);
    }
    // getResourceName turns the integer ID into a package:type/entry string, so a missing date
    // view gives a message ending in id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
