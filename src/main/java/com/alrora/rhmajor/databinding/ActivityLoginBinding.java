/*
 * Provides typed fields for the eight required children of the activity_login layout, whose top
 * view is a RelativeLayout rather than a LinearLayout. inflate builds the tree and passes it to
 * bind. bind resolves each id in order, stops and throws at the first one absent, and otherwise
 * constructs the binding privately. Once built, the binding's fields and getRoot all point into
 * that same tree.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ac;

  @NonNull
  public final TextView agreementdtl;

  @NonNull
  public final TextView btnCode;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final LinearLayout loginTitle;

  @NonNull
  public final TextView titleHint;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView ac,
      @NonNull TextView agreementdtl, @NonNull TextView btnCode, @NonNull Button btnLogin,
      @NonNull EditText etCode, @NonNull EditText etMobile, @NonNull LinearLayout loginTitle,
      @NonNull TextView titleHint) {
    this.rootView = rootView;
    this.ac = ac;
    this.agreementdtl = agreementdtl;
    this.btnCode = btnCode;
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.loginTitle = loginTitle;
    this.titleHint = titleHint;
  }

  /**
   * Returns RelativeLayout, a narrower type than the View declared by ViewBinding's getRoot, so
   * callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching give a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; a true attachToParent triggers addView on parent, which
    // must then be non-null, and bind receives the inflated root either way.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.ac;
      TextView ac = rootView.findViewById(id);
      if (ac == null) {
        break missingId;
      }

      id = R.id.agreementdtl;
      TextView agreementdtl = rootView.findViewById(id);
      if (agreementdtl == null) {
        break missingId;
      }

      // btn_code only has to be a TextView, and a Button also passes because Button extends
      // TextView, whereas btn_login below must be a Button or a subclass of it.
      id = R.id.btn_code;
      TextView btnCode = rootView.findViewById(id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = rootView.findViewById(id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.login_title;
      LinearLayout loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.title_hint;
      TextView titleHint = rootView.findViewById(id);
      if (titleHint == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here; if the layout's top view were changed to another
      // type, this cast would throw ClassCastException.
      return new ActivityLoginBinding((RelativeLayout) rootView, ac, agreementdtl, btnCode, btnLogin,
          etCode, etMobile, loginTitle, titleHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
