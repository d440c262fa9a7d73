/*
 * Binds the activity_friend layout to typed fields: seven children, among them a FastIndexView and
 * a TitleBar. Views are created by inflate, or an existing tree is passed straight to bind. bind
 * looks up each id under the root, aborts on the first one missing with a NullPointerException
 * naming that id, and otherwise builds the binding through the private constructor. Fields are
 * final and set once, so a binding always refers to the tree it was bound to. getRoot hands back
 * that tree's top LinearLayout.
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
import com.alrora.rhmajor.view.FastIndexView;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final FastIndexView fastIndexView;

  @NonNull
  public final EditText query;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tv;

  private ActivityFriendBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull FastIndexView fastIndexView, @NonNull EditText query,
      @NonNull RecyclerView recycler, @NonNull LinearLayout search, @NonNull TitleBar titleBar,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.delete = delete;
    this.fastIndexView = fastIndexView;
    this.query = query;
    this.recycler = recycler;
    this.search = search;
    this.titleBar = titleBar;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off, which yields a detached root without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true the root is added explicitly
    // with addView, which needs a non-null parent, and bind still receives the inflated root
    // rather than the container.
    View root = inflater.inflate(R.layout.activity_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run in the order written, and id keeps the last one tried, so only the first absent
    // view is reported. If both delete and tv were missing, for example, the message would name
    // delete.
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fastIndexView;
      FastIndexView fastIndexView = rootView.findViewById(id);
      if (fastIndexView == null) {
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

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; a different top-level view type
      // fails with ClassCastException instead of the missing-view message.
      return new ActivityFriendBinding((LinearLayout) rootView, delete, fastIndexView, query,
          recycler, search, titleBar, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
