/*
 * Wraps the activity_initiate_group_chat layout: a TitleBar, a query EditText and two separate
 * RecyclerViews. inflate builds the views and hands the root to bind. bind looks up the four ids
 * in order, throws naming the first one absent, and otherwise creates the binding. All fields are
 * final and non-null once constructed, and getRoot returns the top LinearLayout.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityInitiateGroupChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText query;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView selectedDoctor;

  @NonNull
  public final TitleBar titleBar;

  private ActivityInitiateGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull EditText query, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView selectedDoctor, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.query = query;
    this.recyclerView = recyclerView;
    this.selectedDoctor = selectedDoctor;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitiateGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitiateGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true the root is added
    // explicitly, which needs parent to be non-null, and bind still works on the inflated root.
    View root = inflater.inflate(R.layout.activity_initiate_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitiateGroupChatBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.query;
      EditText query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The constant uses the layout's snake_case id while the field is camelCase, so renaming
      // selected_doctor in the layout means changing this reference too.
      id = R.id.selected_doctor;
      RecyclerView selectedDoctor = rootView.findViewById(id);
      if (selectedDoctor == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityInitiateGroupChatBinding((LinearLayout) rootView, query, recyclerView,
          selectedDoctor, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
