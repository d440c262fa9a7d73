/*
 * Binds one blood_pressure_report_item tree: ten child views, mostly text fields for one reading
 * plus a button and a plain View. bind walks the IDs one at a time and throws at the first one
 * that is absent. Otherwise it passes all ten plus the cast root to the private constructor, so no
 * instance ever has a partly filled set of fields. The inflate overloads only create the tree and
 * delegate to bind.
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
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds blood_pressure_report_item: one reading (time, pressures, pulse, their levels and the
 * arm), the button and the divider hidden on the last row.
 */
public final class BloodPressureReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView diastolicLevel;

  @NonNull
  public final TextView heartRate;

  @NonNull
  public final TextView pulseLevel;

  @NonNull
  public final TextView suitableTension;

  @NonNull
  public final TextView systolicLevel;

  @NonNull
  public final TextView systolicPressure;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView time;

  /**
   * Typed as plain View, so any widget the layout places under this ID satisfies the lookup.
   */
  @NonNull
  public final View view;

  /**
   * Parameter order matches the call at the end of bind. Since nine parameters share the type
   * TextView, swapping two would still compile and bind the wrong text views silently.
   */
  private BloodPressureReportItemBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView diastolicLevel, @NonNull TextView heartRate, @NonNull TextView pulseLevel,
      @NonNull TextView suitableTension, @NonNull TextView systolicLevel,
      @NonNull TextView systolicPressure, @NonNull TextView tag, @NonNull TextView time,
      @NonNull View view) {
    this.rootView = rootView;
    this.button = button;
    this.diastolicLevel = diastolicLevel;
    this.heartRate = heartRate;
    this.pulseLevel = pulseLevel;
    this.suitableTension = suitableTension;
    this.systolicLevel = systolicLevel;
    this.systolicPressure = systolicPressure;
    this.tag = tag;
    this.time = time;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodPressureReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloodPressureReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterward keeps the returned root
    // equal to the inflated layout. When LayoutInflater attaches the view itself, it returns the
    // parent instead.
    View root = inflater.inflate(R.layout.blood_pressure_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodPressureReportItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.diastolicLevel;
      TextView diastolicLevel = rootView.findViewById(id);
      if (diastolicLevel == null) {
        break missingId;
      }

      id = R.id.heartRate;
      TextView heartRate = rootView.findViewById(id);
      if (heartRate == null) {
        break missingId;
      }

      id = R.id.pulseLevel;
      TextView pulseLevel = rootView.findViewById(id);
      if (pulseLevel == null) {
        break missingId;
      }

      id = R.id.suitableTension;
      TextView suitableTension = rootView.findViewById(id);
      if (suitableTension == null) {
        break missingId;
      }

      id = R.id.systolicLevel;
      TextView systolicLevel = rootView.findViewById(id);
      if (systolicLevel == null) {
        break missingId;
      }

      // The layout ID is systolic_pressure while the field is systolicPressure; a rename in the
      // layout must update this R constant.
      id = R.id.systolic_pressure;
      TextView systolicPressure = rootView.findViewById(id);
      if (systolicPressure == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new BloodPressureReportItemBinding((LinearLayout) rootView, button, diastolicLevel,
          heartRate, pulseLevel, suitableTension, systolicLevel, systolicPressure, tag, time, view);
    }
    // With two IDs missing, say pulseLevel and tag, only the first one checked is reported: the
    // message ends in :id/pulseLevel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
