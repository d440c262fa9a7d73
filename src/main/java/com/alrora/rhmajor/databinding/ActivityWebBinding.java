/*
 * Binds the activity_web layout, whose LinearLayout root holds a BridgeWebView and a TitleBar, to
 * final typed fields. inflate builds the hierarchy and hands its root to bind. bind looks up both
 * children and throws if either is absent, so a returned instance always has both fields set.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.itheima.view.BridgeWebView;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BridgeWebView bdwebview;

  @NonNull
  public final TitleBar titleBar;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull BridgeWebView bdwebview,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.bdwebview = bdwebview;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The web view is checked first, so if both views are absent the message names bdwebview and
      // titleBar is never searched.
      id = R.id.bdwebview;
      BridgeWebView bdwebview = rootView.findViewById(id);
      if (bdwebview == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityWebBinding((LinearLayout) rootView, bdwebview, titleBar);
    }
    // id holds whichever of the two IDs returned null, so the message names exactly the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
