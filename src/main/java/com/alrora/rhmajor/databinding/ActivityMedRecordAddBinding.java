/*
 * Gives typed access to the activity_med_record_add layout: a LinearLayout root whose twelve bound
 * children are three Spinners, two EditTexts, three TextViews, a Button, a MultiImageView, a
 * nested LinearLayout and a TitleBar. inflate builds the tree and passes its root to bind, which
 * looks the twelve children up in a fixed order and returns a binding only when every one is
 * found. The binding only stores these view references.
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

public final class ActivityMedRecordAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TextView under R.id.date. dateGroup at R.id.date_group is a separate lookup from the root, and
   * nothing here checks that one contains the other.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  /**
   * Declared as TextView, unlike drugName and remarks, so callers get only TextView methods from
   * it without a cast; frequency is declared the same way.
   */
  @NonNull
  public final TextView dosage;

  @NonNull
  public final Spinner dosageUnit;

  @NonNull
  public final EditText drugName;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final Spinner frequencyUnit;

  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  /**
   * Third Spinner, found under the plain id R.id.spinner, the same id name that
   * ActivityMedicalAddBinding looks up in its own layout.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMedRecordAddBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull TextView dosage, @NonNull Spinner dosageUnit,
      @NonNull EditText drugName, @NonNull TextView frequency, @NonNull Spinner frequencyUnit,
      @NonNull MultiImageView multiply, @NonNull EditText remarks, @NonNull Button save,
      @NonNull Spinner spinner, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.date = date;
    this.dateGroup = dateGroup;
    this.dosage = dosage;
    this.dosageUnit = dosageUnit;
    this.drugName = drugName;
    this.frequency = frequency;
    this.frequencyUnit = frequencyUnit;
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
  public static ActivityMedRecordAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches manually so bind always receives the layout root.
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivityMedRecordAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_med_record_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twelve lookups run in field order. Each check first overwrites id, so at a break id holds
   * exactly the failing id. Example: with date through frequency found but frequency_unit absent,
   * the seventh check breaks and the message names frequency_unit.
   */
  @NonNull
  public static ActivityMedRecordAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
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

      id = R.id.dosage;
      TextView dosage = rootView.findViewById(id);
      if (dosage == null) {
        break missingId;
      }

      id = R.id.dosage_unit;
      Spinner dosageUnit = rootView.findViewById(id);
      if (dosageUnit == null) {
        break missingId;
      }

      id = R.id.drug_name;
      EditText drugName = rootView.findViewById(id);
      if (drugName == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = rootView.findViewById(id);
      if (frequency == null) {
        break missingId;
      }

      id = R.id.frequency_unit;
      Spinner frequencyUnit = rootView.findViewById(id);
      if (frequencyUnit == null) {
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

      // Reached only after all twelve checks pass. The cast requires the root to be a
      // LinearLayout.
      return new ActivityMedRecordAddBinding((LinearLayout) rootView, date, dateGroup, dosage,
          dosageUnit, drugName, frequency, frequencyUnit, multiply, remarks, save, spinner,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
