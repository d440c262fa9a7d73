/*
 * Holds typed references to the views of the item_watch layout so callers can fill them without
 * repeated lookups. Callers either use an inflate overload, which builds the hierarchy from
 * R.layout.item_watch and hands its root to bind, or call bind directly on a view they already
 * have. bind looks up fifteen child views by id and constructs the object only when all are found.
 * Otherwise it throws with the name of the first id that was missing. Every public field is final
 * and set once in the private constructor, so a binding stays tied to one fixed set of views.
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

public final class ItemWatchBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. bind casts the given view to LinearLayout, so a root of any
   * other type fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activity;

  @NonNull
  public final TextView activityKcal;

  @NonNull
  public final TextView activityStep;

  @NonNull
  public final LinearLayout bloodPressure;

  @NonNull
  public final TextView bloodPressureDbp;

  @NonNull
  public final TextView bloodPressureSbp;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout sleep;

  @NonNull
  public final TextView sleepH;

  @NonNull
  public final TextView sleepM;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  @NonNull
  public final LinearLayout valueBox;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ItemWatchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activity,
      @NonNull TextView activityKcal, @NonNull TextView activityStep,
      @NonNull LinearLayout bloodPressure, @NonNull TextView bloodPressureDbp,
      @NonNull TextView bloodPressureSbp, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull LinearLayout sleep, @NonNull TextView sleepH, @NonNull TextView sleepM,
      @NonNull TextView time, @NonNull TextView unit, @NonNull TextView value,
      @NonNull LinearLayout valueBox) {
    this.rootView = rootView;
    this.activity = activity;
    this.activityKcal = activityKcal;
    this.activityStep = activityStep;
    this.bloodPressure = bloodPressure;
    this.bloodPressureDbp = bloodPressureDbp;
    this.bloodPressureSbp = bloodPressureSbp;
    this.icon = icon;
    this.name = name;
    this.sleep = sleep;
    this.sleepH = sleepH;
    this.sleepM = sleepM;
    this.time = time;
    this.unit = unit;
    this.value = value;
    this.valueBox = valueBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view that was
    // not found. Lookups run in this fixed order and only the first missing one is reported. For
    // example, if sleep_m is absent, the searches from activity through sleep_h succeed, id is
    // left at R.id.sleep_m, and the message ends with a resource name ending in id/sleep_m.
    missingId: {
      id = R.id.activity;
      LinearLayout activity = rootView.findViewById(id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.activity_kcal;
      TextView activityKcal = rootView.findViewById(id);
      if (activityKcal == null) {
        break missingId;
      }

      id = R.id.activity_step;
      TextView activityStep = rootView.findViewById(id);
      if (activityStep == null) {
        break missingId;
      }

      id = R.id.blood_pressure;
      LinearLayout bloodPressure = rootView.findViewById(id);
      if (bloodPressure == null) {
        break missingId;
      }

      id = R.id.blood_pressure_dbp;
      TextView bloodPressureDbp = rootView.findViewById(id);
      if (bloodPressureDbp == null) {
        break missingId;
      }

      id = R.id.blood_pressure_sbp;
      TextView bloodPressureSbp = rootView.findViewById(id);
      if (bloodPressureSbp == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.sleep;
      LinearLayout sleep = rootView.findViewById(id);
      if (sleep == null) {
        break missingId;
      }

      id = R.id.sleep_h;
      TextView sleepH = rootView.findViewById(id);
      if (sleepH == null) {
        break missingId;
      }

      id = R.id.sleep_m;
      TextView sleepM = rootView.findViewById(id);
      if (sleepM == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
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

      id = R.id.value_box;
      LinearLayout valueBox = rootView.findViewById(id);
      if (valueBox == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null. The root is cast here and not
      // checked earlier, so a wrong root type surfaces at this point.
      return new ItemWatchBinding((LinearLayout) rootView, activity, activityKcal, activityStep,
          bloodPressure, bloodPressureDbp, bloodPressureSbp, icon, name, sleep, sleepH, sleepM,
          time, unit, value, valueBox);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
