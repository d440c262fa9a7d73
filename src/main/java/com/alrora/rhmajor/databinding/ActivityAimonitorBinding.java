/*
 * Turns the activity_aimonitor layout into an object holding its views. inflate builds the view
 * tree and hands it to bind, which finds each required child by ID and only then calls the private
 * constructor. A caller that already holds the inflated tree can skip inflate and call bind
 * directly. Once built, the fields and getRoot keep returning the same view objects.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

/**
 * Binds activity_aimonitor: the title bar and the grid of monitor entries.
 */
public final class ActivityAimonitorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the root by R.id.recycler, and never null, because bind throws before construction
   * when it is absent.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TitleBar titleBar;

  private ActivityAimonitorBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAimonitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAimonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a non-null parent supply layout parameters for the root,
    // while the attaching itself is left to the addView below.
    View root = inflater.inflate(R.layout.activity_aimonitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAimonitorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityAimonitorBinding((LinearLayout) rootView, recycler, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
