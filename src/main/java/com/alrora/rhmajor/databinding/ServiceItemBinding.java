/*
 * Binds one service_item row to typed fields for its name, price and rule labels and its
 * switchButton. inflate builds the row from R.layout.service_item and calls bind, which searches
 * the root and its descendants for each ID in turn and throws, naming the ID, as soon as one is
 * missing.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds service_item: name, on/off switch, price and rules link of one service.
 */
public final class ServiceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView rule;

  @NonNull
  public final Switch switchButton;

  private ServiceItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView name,
      @NonNull TextView price,
      @NonNull TextView rule,
      @NonNull Switch switchButton) {
    this.rootView = rootView;
    this.name = name;
    this.price = price;
    this.rule = rule;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row; with no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the row root rather than the parent, so bind gets
    // the right view. The addView below performs the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = rootView.findViewById(id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.switchButton;
      // The assignment casts to android.widget.Switch, so an ID that points at another view class
      // throws ClassCastException here.
      Switch switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      return new ServiceItemBinding((LinearLayout) rootView, name, price, rule, switchButton);
    }
    // Reached only via a break, with id holding the unresolved ID. Its resource name, not the raw
    // integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
