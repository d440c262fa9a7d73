/*
 * Binds the blood-sugar entry screen, whose root is a NestedScrollView. The inflate overloads
 * create the view tree from fragment_blood_sugar_entry and pass it to bind. bind resolves five
 * children in a fixed order and either returns a binding or throws with the name of the first
 * missing ID. Callers then reach the views through the public final fields and the root through
 * getRoot.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.FlowRadioGroup;
import com.alrora.rhmajor.view.RulerView;

/**
 * Binds fragment_blood_sugar_entry: the category tabs (blood sugar only), the value ruler,
 * the date and the save button.
 */
public final class FragmentBloodSugarEntryBinding implements ViewBinding {
  /**
   * Returned from getRoot typed as NestedScrollView, so callers can use scroll methods without
   * casting.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView date;

  /**
   * Underscored IDs become camel-case fields, so date_group becomes dateGroup.
   */
  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final FlowRadioGroup radioGroup;

  @NonNull
  public final Button save;

  /**
   * Named after its ID, systolic_pressure, rather than after the value the screen records.
   */
  @NonNull
  public final RulerView systolicPressure;

  private FragmentBloodSugarEntryBinding(@NonNull NestedScrollView rootView, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull FlowRadioGroup radioGroup, @NonNull Button save,
      @NonNull RulerView systolicPressure) {
    this.rootView = rootView;
    this.date = date;
    this.dateGroup = dateGroup;
    this.radioGroup = radioGroup;
    this.save = save;
    this.systolicPressure = systolicPressure;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodSugarEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the scroll view root gets no layout params from a container at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodSugarEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build the root's layout params; the view is not added to
    // it here.
    View root = inflater.inflate(R.layout.fragment_blood_sugar_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodSugarEntryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // A missing date_group view stops the lookups here and is the one named in the error, even
      // if later views are also absent.
      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      FlowRadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      // The last lookup; the layout must supply a RulerView with this ID, or the generic
      // findViewById assignment throws ClassCastException.
      id = R.id.systolic_pressure;
      RulerView systolicPressure = rootView.findViewById(id);
      if (systolicPressure == null) {
        break missingId;
      }

      // The cast requires that the layout root be a NestedScrollView, matching the type getRoot
      // declares.
      return new FragmentBloodSugarEntryBinding((NestedScrollView) rootView, date, dateGroup,
          radioGroup, save, systolicPressure);
    }
    // Each failed check leaves id set to its own ID, so this resolves the name of the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
