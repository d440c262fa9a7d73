/*
 * Binds a blood_sugar_history_item tree to nine child fields, among them the date header text and
 * the groupBox layout that holds a reading. Every child must exist in the layout even when a row
 * shows only one part, since bind throws on the first missing ID. Instances come only from bind,
 * reached directly or through the inflate overloads.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds blood_sugar_history_item: a date header row (date_group) or one reading (groupBox)
 * with its value, warning marks and the manual-entry label.
 */
public final class BloodSugarHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView dateGroup;

  /**
   * A nested LinearLayout. The text views inside it are still found from the root, because
   * findViewById searches the whole subtree.
   */
  @NonNull
  public final LinearLayout groupBox;

  @NonNull
  public final TextView manualEntry;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueWarn;

  @NonNull
  public final ImageView warn;

  /**
   * Stores references only; the fields are final, so a binding always points at the views found
   * during bind.
   */
  private BloodSugarHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView dateGroup, @NonNull LinearLayout groupBox, @NonNull TextView manualEntry,
      @NonNull TextView name, @NonNull TextView title, @NonNull TextView value,
      @NonNull TextView valueWarn, @NonNull ImageView warn) {
    this.rootView = rootView;
    this.button = button;
    this.dateGroup = dateGroup;
    this.groupBox = groupBox;
    this.manualEntry = manualEntry;
    this.name = name;
    this.title = title;
    this.value = value;
    this.valueWarn = valueWarn;
    this.warn = warn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloodSugarHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloodSugarHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blood_sugar_history_item, parent, false);
    if (attachToParent) {
      // When attaching, parent must be non-null. The tree was inflated with layout params from
      // that same parent, so they match the container it joins.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloodSugarHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The snake-case layout ID date_group backs the camel-case field dateGroup.
      id = R.id.date_group;
      TextView dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.groupBox;
      LinearLayout groupBox = rootView.findViewById(id);
      if (groupBox == null) {
        break missingId;
      }

      id = R.id.manualEntry;
      TextView manualEntry = rootView.findViewById(id);
      if (manualEntry == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.valueWarn;
      TextView valueWarn = rootView.findViewById(id);
      if (valueWarn == null) {
        break missingId;
      }

      id = R.id.warn;
      ImageView warn = rootView.findViewById(id);
      if (warn == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeed.
      return new BloodSugarHistoryItemBinding((LinearLayout) rootView, button, dateGroup, groupBox,
          manualEntry, name, title, value, valueWarn, warn);
    }
    // Reports the ID left in id by the failed break; when only valueWarn is absent, the name ends
    // in :id/valueWarn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
