/*
 * Binds the activity_health_monitor layout, a top LinearLayout holding a TitleBar and a records
 * section made of another LinearLayout, a title TextView and a RecyclerView. inflate creates the
 * tree and passes its root to bind. bind checks the four ids in order and throws with the name of
 * the first that is missing, or else constructs the binding with the root cast to LinearLayout.
 * The root field is distinct from recordsRoot, and getRoot returns the former.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityHealthMonitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recordsRecycler;

  @NonNull
  public final LinearLayout recordsRoot;

  @NonNull
  public final TextView recordsTitle;

  @NonNull
  public final TitleBar titleBar;

  private ActivityHealthMonitorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recordsRecycler, @NonNull LinearLayout recordsRoot,
      @NonNull TextView recordsTitle, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recordsRecycler = recordsRecycler;
    this.recordsRoot = recordsRoot;
    this.recordsTitle = recordsTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, yielding a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand below rather than by the inflater, so bind gets the
    // inflated root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_health_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthMonitorBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.recordsRecycler;
      RecyclerView recordsRecycler = rootView.findViewById(id);
      if (recordsRecycler == null) {
        break missingId;
      }

      id = R.id.recordsRoot;
      LinearLayout recordsRoot = rootView.findViewById(id);
      if (recordsRoot == null) {
        break missingId;
      }

      id = R.id.recordsTitle;
      TextView recordsTitle = rootView.findViewById(id);
      if (recordsTitle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The top view must be a LinearLayout for this cast; otherwise ClassCastException is thrown
      // after all four lookups succeeded.
      return new ActivityHealthMonitorBinding((LinearLayout) rootView, recordsRecycler, recordsRoot,
          recordsTitle, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
