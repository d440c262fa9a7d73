/*
 * Gives the withdraw screen typed access to its balance text, money input, title bar and withdraw
 * button, all inside a LinearLayout root in activity_withdraw. Construction flows from inflate to
 * bind to the private constructor. bind checks the four IDs in a fixed order and stops at the
 * first absent one. The object holds no state beyond these final references.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balance;

  /**
   * Declared as EditText, so the element with ID money must be an EditText or subclass; otherwise
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText money;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Button withdraw;

  private ActivityWithdrawBinding(@NonNull LinearLayout rootView, @NonNull TextView balance,
      @NonNull EditText money, @NonNull TitleBar titleBar, @NonNull Button withdraw) {
    this.rootView = rootView;
    this.balance = balance;
    this.money = money;
    this.titleBar = titleBar;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    // Adding the root here, instead of letting the inflater attach it, means bind receives the
    // inflated root itself. With attach set, the inflater would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // findViewById also searches descendants at any depth, so each of these IDs may sit in a
      // nested container. If an ID appears twice, the first match found is the one bound.
      id = R.id.balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.money;
      EditText money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.withdraw;
      Button withdraw = rootView.findViewById(id);
      if (withdraw == null) {
        break missingId;
      }

      return new ActivityWithdrawBinding((LinearLayout) rootView, balance, money, titleBar,
          withdraw);
    }
    // After a break, id is the last assigned ID, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
