/*
 * Wraps the activity_diet_add layout in eight typed fields and its root. The static inflate
 * methods create the tree and pass it to bind, which checks the eight IDs one by one, stops at the
 * first absent view and otherwise builds the instance. The fields are final and set only by the
 * private constructor, so each reference stays the same view for the binding's life. The picture
 * view is the app's own MultiImageView class.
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

/**
 * Binds activity_diet_add (SportAddActivity and SleepAddActivity): category, date, remarks
 * and pictures of a record.
 */
public final class ActivityDietAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView date;

  /**
   * A nested LinearLayout under R.id.date_group, separate from the root LinearLayout held in
   * rootView.
   */
  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  /**
   * A plain Android Spinner under R.id.spinner; a view of another class with that ID fails the
   * generic findViewById assignment in bind with ClassCastException.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TitleBar titleBar;

  /**
   * categoryText and date are both TextView parameters, so their order in the call from bind
   * decides which field gets which view.
   */
  private ActivityDietAddBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryText,
      @NonNull TextView date, @NonNull LinearLayout dateGroup, @NonNull MultiImageView multiply,
      @NonNull EditText remarks, @NonNull Button save, @NonNull Spinner spinner,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.date = date;
    this.dateGroup = dateGroup;
    this.multiply = multiply;
    this.remarks = remarks;
    this.save = save;
    this.spinner = spinner;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDietAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDietAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diet_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDietAddBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups follow alphabetical order of ID name from categoryText to titleBar; with date_group
    // and spinner both absent, date_group is reported.
    missingId: {
      id = R.id.categoryText;
      TextView categoryText = rootView.findViewById(id);
      if (categoryText == null) {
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

      return new ActivityDietAddBinding((LinearLayout) rootView, categoryText, date, dateGroup,
          multiply, remarks, save, spinner, titleBar);
    }
    // For a missing remarks input the message reads Missing required view with ID: followed by the
    // resource name ending in id/remarks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
