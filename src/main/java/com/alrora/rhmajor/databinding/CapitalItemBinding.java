/*
 * Wraps a capital_item tree with three typed text fields for money, name and time. bind resolves
 * them by ID and builds the instance; both inflate overloads funnel into bind after creating the
 * tree.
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
 * Binds capital_item: name, time and amount of one income or expense entry.
 */
public final class CapitalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  /**
   * Private, so bind is the only way in, and bind passes only views it has already checked for
   * null.
   */
  private CapitalItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView money,
      @NonNull TextView name,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.money = money;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapitalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapitalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the layout root's width and
    // height using the parent's layout params type. With a null parent those root attributes are
    // dropped.
    View root = inflater.inflate(R.layout.capital_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapitalItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break from any of the three checks skips the return and lands on the error path with id
    // set to that check's ID.
    missingId: {
      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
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

      return new CapitalItemBinding((LinearLayout) rootView, money, name, time);
    }
    // For a missing time view this yields a name ending in :id/time, which concat appends to the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
