/*
 * Wraps the pop_notice dialog tree so its title, content text, bntBox and the ok and cancel
 * buttons can be reached as fields. inflate builds the tree and defers to bind, which resolves all
 * five views under the given root and fails with the missing ID if the layout lacks one.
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
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds pop_notice: the notice pop-up with its title, text and the cancel/ok buttons, which
 * are hidden for a notice that cannot be left.
 */
public final class PopNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bntBox;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView title;

  private PopNoticeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bntBox,
      @NonNull Button cancel, @NonNull TextView content, @NonNull Button ok,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bntBox = bntBox;
    this.cancel = cancel;
    this.content = content;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's own root rather than the parent, which
    // is what bind needs. The parent only supplies layout parameters, and the addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.pop_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bntBox;
      // Each lookup casts to the declared type on assignment. An ID bound to a view of another
      // class throws ClassCastException rather than the missing-view error.
      LinearLayout bntBox = rootView.findViewById(id);
      if (bntBox == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PopNoticeBinding((LinearLayout) rootView, bntBox, cancel, content, ok, title);
    }
    // Only reached through a break, so id holds the ID of the view that was not found.
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
