/*
 * Wraps an inflated activity_splash view tree and exposes its two buttons as fields. Either
 * inflate overload builds the tree and hands its root to bind, which finds each child by ID and
 * calls the private constructor. bind can also wrap a tree that was inflated by other means. The
 * object only holds references to the views, so it stays usable for as long as those views do.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds activity_splash: the phone and WeChat login buttons.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMobile;

  @NonNull
  public final Button btnWechat;

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull Button btnMobile,
      @NonNull Button btnWechat) {
    this.rootView = rootView;
    this.btnMobile = btnMobile;
    this.btnWechat = btnWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attaching is left to the next step. With a null parent the root's own layout width and
    // height attributes get no params to land in.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnMobile;
      Button btnMobile = rootView.findViewById(id);
      if (btnMobile == null) {
        break missingId;
      }

      id = R.id.btnWechat;
      Button btnWechat = rootView.findViewById(id);
      if (btnWechat == null) {
        break missingId;
      }

      return new ActivitySplashBinding((LinearLayout) rootView, btnMobile, btnWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
