/*
 * Holds typed references to a screen with a title bar, a money text, a list and a withdraw button,
 * all inside a LinearLayout root. inflate builds the layout tree and hands it to bind. bind finds
 * the four children by id and either returns a complete binding or throws, naming the first one
 * absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView money;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final Button withdraw;

  private ActivityMoneyBinding(@NonNull LinearLayout rootView, @NonNull TextView money,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar, @NonNull Button withdraw) {
    this.rootView = rootView;
    this.money = money;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters, and addView runs
    // afterwards when asked, which throws if the parent is null.
    View root = inflater.inflate(R.layout.activity_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoneyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.money;
      // Checked first, so a layout missing both money and withdraw is reported as missing money.
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      return new ActivityMoneyBinding((LinearLayout) rootView, money, recyclerView, titleBar,
          withdraw);
    }
    // Reached only by a break; id still holds the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
