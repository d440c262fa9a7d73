/*
 * Holds typed references to the eval, name, time, value and view children of the monitor_item
 * layout. inflate builds the layout from R.layout.monitor_item and passes its root to bind. bind
 * looks up all five in that order and constructs the object only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first missing id.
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

public final class MonitorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eval;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView value;

  /**
   * Declared as plain View, so the layout may use any view type for this id.
   */
  @NonNull
  public final View view;

  private MonitorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eval,
      @NonNull TextView name, @NonNull TextView time, @NonNull TextView value, @NonNull View view) {
    this.rootView = rootView;
    this.eval = eval;
    this.name = name;
    this.time = time;
    this.value = value;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false because an attaching inflate returns the parent, while bind needs the item
    // root. The addView that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.monitor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups follow this order, and id is reassigned before each. If time and value were both
    // missing, eval and name succeed, the break happens at time, and only time is named.
    missingId: {
      id = R.id.eval;
      TextView eval = rootView.findViewById(id);
      if (eval == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException
      // after all lookups pass.
      return new MonitorItemBinding((LinearLayout) rootView, eval, name, time, value, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
