/*
 * Holds the six TextViews of one pod_history_item oximeter row after a single lookup pass. inflate
 * creates the row from R.layout.pod_history_item, optionally adds it to a parent, and defers to
 * bind, which resolves manualEntry, pi, pr, result, spo and time under the root.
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

/**
 * Binds pod_history_item: time, SpO2, pulse rate, PI, result and the manual-entry mark of
 * one oximeter reading.
 */
public final class PodHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manualEntry;

  @NonNull
  public final TextView pi;

  @NonNull
  public final TextView pr;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView spo;

  @NonNull
  public final TextView time;

  private PodHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView manualEntry,
      @NonNull TextView pi, @NonNull TextView pr, @NonNull TextView result, @NonNull TextView spo,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.manualEntry = manualEntry;
    this.pi = pi;
    this.pr = pr;
    this.result = result;
    this.spo = spo;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row's root rather than the parent, which is the
    // view bind must get. The parent only supplies layout parameters, and attachToParent true
    // needs it to be non-null for addView.
    View root = inflater.inflate(R.layout.pod_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // IDs are checked in alphabetical order. When several views are absent, the message names
      // the first of manualEntry, pi, pr, result, spo and time that is missing.
      id = R.id.manualEntry;
      TextView manualEntry = rootView.findViewById(id);
      if (manualEntry == null) {
        break missingId;
      }

      id = R.id.pi;
      TextView pi = rootView.findViewById(id);
      if (pi == null) {
        break missingId;
      }

      id = R.id.pr;
      TextView pr = rootView.findViewById(id);
      if (pr == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.spo;
      TextView spo = rootView.findViewById(id);
      if (spo == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast fails with ClassCastException if the
      // view passed to bind is not itself a LinearLayout.
      return new PodHistoryItemBinding((LinearLayout) rootView, manualEntry, pi, pr, result, spo,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
