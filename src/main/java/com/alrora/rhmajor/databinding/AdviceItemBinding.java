/*
 * Binds the advice_item layout, a LinearLayout holding five text views named content, delete,
 * fullname, remarks and time, to typed fields. Both inflate overloads end in bind. bind either
 * returns all five views or throws a NullPointerException naming the first absent ID. Unlike the
 * activity bindings, it holds no title bar.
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

public final class AdviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * The delete element only has to be a TextView or subclass (Button qualifies, since it extends
   * TextView). Any other type fails in bind with ClassCastException.
   */
  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final TextView time;

  private AdviceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView delete, @NonNull TextView fullname, @NonNull TextView remarks,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.delete = delete;
    this.fullname = fullname;
    this.remarks = remarks;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater apply the root's layout_ attributes using that parent's
   * LayoutParams type while leaving the root detached. With a null parent those attributes are
   * dropped.
   */
  @NonNull
  public static AdviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.advice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviceItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If content is absent, the next four lookups are skipped and the message names content,
      // even when other IDs are also absent.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Every field is set only here, after all five lookups succeeded, so a returned binding
      // never holds a null view.
      return new AdviceItemBinding((LinearLayout) rootView, content, delete, fullname, remarks,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
