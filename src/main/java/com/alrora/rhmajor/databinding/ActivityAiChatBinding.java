/*
 * Inflates or wraps the activity_ai_chat layout and exposes five typed views: the input field, the
 * image button, the new-topic button, the message list and the title bar. Both inflate forms
 * inflate without attaching, add the root to the parent only when asked, and pass it to bind. bind
 * checks the views in a fixed order and throws with the resource name of the first one missing.
 * The root has to be a LinearLayout, since bind casts it.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

/**
 * Binds activity_ai_chat: the message list, the new-topic button (shown after a reply) and
 * the input row with its send button.
 */
public final class ActivityAiChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final Button newTopicButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityAiChatBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull ImageButton imageButton, @NonNull Button newTopicButton,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.editText = editText;
    this.imageButton = imageButton;
    this.newTopicButton = newTopicButton;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout's own root. When attachToParent is true the
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ai_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiChatBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block leaves id holding the ID that failed when a lookup breaks out, and the
    // error path below reads that value.
    missingId: {
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      // A new-topic button declared in the layout as an unrelated widget type fails here with
      // ClassCastException when the lookup result is assigned.
      id = R.id.newTopicButton;
      Button newTopicButton = rootView.findViewById(id);
      if (newTopicButton == null) {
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

      // Every view was found. A root that is not a LinearLayout throws ClassCastException here
      // instead of the missing-view error.
      return new ActivityAiChatBinding((LinearLayout) rootView, editText, imageButton,
          newTopicButton, recyclerView, titleBar);
    }
    // getResourceName gives the package:id/name form, so a missing message list produces a message
    // ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
