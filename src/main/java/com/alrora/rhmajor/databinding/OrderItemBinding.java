/*
 * Inflates or wraps the order_item layout and exposes nine of its children as final fields: a
 * nested LinearLayout, six text views and two buttons. bind resolves each by ID in alphabetical
 * order and leaves the labeled block at the first one it cannot find, so the exception can name
 * it. Otherwise it casts the root to LinearLayout and calls the private constructor with the views
 * in lookup order. The fields never change after construction.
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
 * Binds order_item: one service order with its accept and refuse buttons.
 */
public final class OrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnBox;

  @NonNull
  public final TextView expiretime;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final Button refuse;

  /**
   * status is a Button while statusCn is a TextView; each lookup's assignment throws
   * ClassCastException if the layout element has a different class.
   */
  @NonNull
  public final Button status;

  @NonNull
  public final TextView statusCn;

  @NonNull
  public final TextView time;

  /**
   * Private, and called only by bind once all nine views are found, so no public field is ever
   * null.
   */
  private OrderItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBox,
      @NonNull TextView expiretime,
      @NonNull TextView fullname,
      @NonNull TextView name,
      @NonNull TextView orderId,
      @NonNull Button refuse,
      @NonNull Button status,
      @NonNull TextView statusCn,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.btnBox = btnBox;
    this.expiretime = expiretime;
    this.fullname = fullname;
    this.name = name;
    this.orderId = orderId;
    this.refuse = refuse;
    this.status = status;
    this.statusCn = statusCn;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; a true flag adds the root afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnBox;
      LinearLayout btnBox = rootView.findViewById(id);
      if (btnBox == null) {
        break missingId;
      }

      id = R.id.expiretime;
      TextView expiretime = rootView.findViewById(id);
      if (expiretime == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.orderId;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.refuse;
      Button refuse = rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      // Checked after refuse, so a layout missing both button IDs reports refuse.
      id = R.id.status;
      Button status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusCn;
      TextView statusCn = rootView.findViewById(id);
      if (statusCn == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new OrderItemBinding((LinearLayout) rootView,
          btnBox, expiretime, fullname, name, orderId, refuse, status, statusCn, time);
    }
    // id is left at the failing lookup's value; for a missing time this names the id/time
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
