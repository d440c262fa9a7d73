/*
 * Gives typed access to the views of the activity_friend_add layout, so callers use fields instead
 * of repeated id lookups. Both inflate methods build the view tree and pass its root to bind. bind
 * finds each required child by id, throws at the first one that is absent, and otherwise hands
 * them all to the private constructor. An instance therefore exists only after all six children
 * were found, and getRoot returns the same LinearLayout that bind received.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityFriendAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final EditText query;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final TitleBar titleBar;

  private ActivityFriendAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull TextView emptyView, @NonNull EditText query, @NonNull RecyclerView recycler,
      @NonNull LinearLayout search, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.delete = delete;
    this.emptyView = emptyView;
    this.query = query;
    this.recycler = recycler;
    this.search = search;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the inflated root gets no layout params from a
    // container; the caller is left to place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, even when attachToParent is true. The parent only supplies
    // layout params, and the view is added by hand below, so root stays the inflated layout rather
    // than becoming the parent. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_friend_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendAddBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.query;
      EditText query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here, even when all six children were found.
      return new ActivityFriendAddBinding((LinearLayout) rootView, delete, emptyView, query,
          recycler, search, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
