/*
 * Binds the eight views of the activity_push_details layout, including two Buttons, four
 * TextViews, a LinearLayout and a TitleBar, to public final fields. inflate inflates the layout
 * and delegates to bind, which looks each view up by ID and builds the binding only when all are
 * found. A missing view stops bind with a NullPointerException that names the first absent
 * resource.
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
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityPushDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agree;

  @NonNull
  public final LinearLayout butBox;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button refuse;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Reached only from bind after every lookup has returned non-null.
   */
  private ActivityPushDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button agree,
      @NonNull LinearLayout butBox, @NonNull TextView desc, @NonNull TextView name,
      @NonNull Button refuse, @NonNull TextView status, @NonNull TextView time,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.agree = agree;
    this.butBox = butBox;
    this.desc = desc;
    this.name = name;
    this.refuse = refuse;
    this.status = status;
    this.time = time;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast from the view it received.
    return rootView;
  }

  @NonNull
  public static ActivityPushDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done separately below, so attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.activity_push_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      // Order matters only for error reporting: if both agree and refuse are missing, the message
      // names agree.
      id = R.id.agree;
      Button agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.butBox;
      LinearLayout butBox = rootView.findViewById(id);
      if (butBox == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.refuse;
      Button refuse = rootView.findViewById(id);
      if (refuse == null) {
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

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPushDetailsBinding((LinearLayout) rootView, agree, butBox, desc, name,
          refuse, status, time, titleBar);
    }
    // getResourceName converts the failed ID into a package:id/name string, for example one ending
    // in id/status when the status view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
