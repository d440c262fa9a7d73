/*
 * Binds a consult_reply_item tree to three text fields for content, author and time. The inflate
 * overloads and bind form a single pipeline ending in the private constructor. bind rejects any
 * tree lacking one of those IDs by throwing before an instance exists.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds consult_reply_item: author, time and text of one consultation reply.
 */
public final class ConsultReplyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView time;

  private ConsultReplyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content,
      @NonNull TextView fullname,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.fullname = fullname;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.consult_reply_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, addView places the root after parent's existing children. The
      // binding returned is the same either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultReplyItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Every exit from this block is either a break to the error path or the return inside it.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // content, fullname and time follow the constructor's parameter order. All three are
      // TextView, so the compiler would not catch them being swapped.
      return new ConsultReplyItemBinding((LinearLayout) rootView, content, fullname, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
