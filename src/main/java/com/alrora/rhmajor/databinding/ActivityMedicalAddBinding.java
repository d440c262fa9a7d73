/*
 * Gives typed access to the activity_medical_add layout: a LinearLayout root with eight bound
 * children. They are two EditTexts, a date TextView with its LinearLayout group, a MultiImageView,
 * a Spinner, a save Button and a TitleBar. inflate builds the tree and passes its root to bind.
 * bind looks up the eight ids in order and builds the binding only when all are present; otherwise
 * it throws, naming the first absent id.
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

public final class ActivityMedicalAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * EditText under R.id.check_item; the field name is the camel-case form of the id, as date_group
   * becomes dateGroup.
   */
  @NonNull
  public final EditText checkItem;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  /**
   * Same id and field type as in ActivityMedRecordAddBinding, but resolved in this binding's own
   * inflated tree, so the two bindings hold different view instances.
   */
  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMedicalAddBinding(@NonNull LinearLayout rootView, @NonNull EditText checkItem,
      @NonNull TextView date, @NonNull LinearLayout dateGroup, @NonNull MultiImageView multiply,
      @NonNull EditText remarks, @NonNull Button save, @NonNull Spinner spinner,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.checkItem = checkItem;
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
  public static ActivityMedicalAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the returned view is the layout root and not parent, then
   * attaches only on request. A null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static ActivityMedicalAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_medical_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if check_item through save are found but spinner is absent, the seventh check breaks
   * with id set to R.id.spinner, and titleBar is never looked up. The root must be a LinearLayout
   * for the final cast.
   */
  @NonNull
  public static ActivityMedicalAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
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

      return new ActivityMedicalAddBinding((LinearLayout) rootView, checkItem, date, dateGroup,
          multiply, remarks, save, spinner, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
