/*
 * Makes the date, doctorname, fullname and status TextViews of one work_item row available as
 * fields. inflate creates the row from R.layout.work_item and passes the root to bind, which
 * searches for the four IDs in that order and throws with the resource name of the first one not
 * found.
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
 * Binds work_item: member, doctor, date and status of one work order.
 */
public final class WorkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView doctorname;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView status;

  private WorkItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView date,
      @NonNull TextView doctorname,
      @NonNull TextView fullname,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.date = date;
    this.doctorname = doctorname;
    this.fullname = fullname;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row detached, with no parent to attach to or to derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the row root for bind. The parent, if any, only
    // shapes layout parameters, and addView below attaches it, needing a non-null parent.
    View root = inflater.inflate(R.layout.work_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.doctorname;
      TextView doctorname = rootView.findViewById(id);
      if (doctorname == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast additionally requires the given root
      // to be a LinearLayout.
      return new WorkItemBinding((LinearLayout) rootView, date, doctorname, fullname, status);
    }
    // id holds the ID of the failed lookup, because each break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
