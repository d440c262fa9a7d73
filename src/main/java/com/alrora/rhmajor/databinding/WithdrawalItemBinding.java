/*
 * Wraps one withdrawal_item row so its amount, status and time TextViews are plain fields. inflate
 * builds the row from R.layout.withdrawal_item and passes its root to bind, which resolves the
 * three views and throws with the resource name of the first one missing.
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
 * Binds withdrawal_item: amount, time and status of one withdrawal.
 */
public final class WithdrawalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  private WithdrawalItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amount,
      @NonNull TextView status,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.amount = amount;
    this.status = status;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row itself for bind, with the parent only
    // supplying layout parameters. The addView that follows attaches it when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.withdrawal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawalItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each null lookup breaks to the throw below with id still set, so the error names the view
    // that failed. Views are checked in the order amount, status, time.
    missingId: {
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new WithdrawalItemBinding((LinearLayout) rootView, amount, status, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
