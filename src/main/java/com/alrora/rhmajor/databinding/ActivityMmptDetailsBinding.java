/*
 * Holds typed references to the views of a details screen: a title bar, an icon, name, subject and
 * sum texts, a description and a button, all under one LinearLayout root. Both inflate overloads
 * create the tree and pass it to bind. An existing tree can also go straight to bind. bind looks
 * up each child by id and builds the object only when all seven are present.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityMmptDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView sum;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMmptDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView desc, @NonNull ImageView icon, @NonNull TextView name,
      @NonNull TextView subject, @NonNull TextView sum, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.button = button;
    this.desc = desc;
    this.icon = icon;
    this.name = name;
    this.subject = subject;
    this.sum = sum;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMmptDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container for layout parameters, so the root keeps only
    // the parameters its own attributes define.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmptDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, which keeps the parent's layout parameters on the
    // root while this method decides on attaching; attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.activity_mmpt_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmptDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.button;
      // Lookups run in field order, so if both button and desc were absent, the exception names
      // only button.
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = rootView.findViewById(id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityMmptDetailsBinding((LinearLayout) rootView, button, desc, icon, name,
          subject, sum, titleBar);
    }
    // Only a break leads here, and id still holds the resource id of the lookup that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
