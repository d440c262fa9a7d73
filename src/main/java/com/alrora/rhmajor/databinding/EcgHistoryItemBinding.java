/*
 * Gives typed access to the views of one ecg_history_item row. The inflate overloads inflate the
 * layout and delegate to bind; bind finds the four children, fails on the first one absent, and
 * creates the binding. Instances come only from bind, because the constructor is private, and each
 * field is fixed once set.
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
 * Binds ecg_history_item: time, heart rate and result of one ECG record.
 */
public final class EcgHistoryItemBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the supplied root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hr;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView time;

  /**
   * Declared as a plain View, so a view of any type under R.id.view passes the check in bind.
   */
  @NonNull
  public final View view;

  private EcgHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hr,
      @NonNull TextView result,
      @NonNull TextView time,
      @NonNull View view) {
    this.rootView = rootView;
    this.hr = hr;
    this.result = result;
    this.time = time;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EcgHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EcgHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here whatever the caller asked, so the view is never attached twice;
    // the addView below does the attaching.
    View root = inflater.inflate(R.layout.ecg_history_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EcgHistoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.hr;
      TextView hr = rootView.findViewById(id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = rootView.findViewById(id);
      if (result == null) {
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

      // Reached only when all four lookups succeed; the cast then requires a LinearLayout root.
      return new EcgHistoryItemBinding((LinearLayout) rootView, hr, result, time, view);
    }
    // Because id is updated before each lookup, the message names exactly the first missing view,
    // for example one ending in id/hr if the hr lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
