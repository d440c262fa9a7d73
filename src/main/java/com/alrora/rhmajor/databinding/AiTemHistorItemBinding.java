/*
 * Provides the ai_tem_histor_item layout's time and value text views and a plain View, under a
 * LinearLayout root, as final fields. inflate and bind work as in the other bindings here.
 * Inflation is followed by a three-step ID check that throws on the first absent view.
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

public final class AiTemHistorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView value;

  /**
   * Typed as a plain View, so the element with ID view may be any widget; bind never fails on its
   * type, only on its absence.
   */
  @NonNull
  public final View view;

  private AiTemHistorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView time,
      @NonNull TextView value, @NonNull View view) {
    this.rootView = rootView;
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
  public static AiTemHistorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiTemHistorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater regardless of attachToParent, so bind always receives the
    // item's root. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ai_tem_histor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiTemHistorItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // time is checked before value and view, so when several are absent the message names time.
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

      return new AiTemHistorItemBinding((LinearLayout) rootView, time, value, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
