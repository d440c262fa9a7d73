/*
 * Builds typed access to one psy_file_item row: the button plus the name and time labels. inflate
 * creates the tree from R.layout.psy_file_item, optionally adds it to a parent, and hands the root
 * to bind, which checks that all three children exist before constructing the holder.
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
 * Binds psy_file_item: name, time and the release/delete button of one file.
 */
public final class PsyFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  private PsyFileItemBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView name, @NonNull TextView time) {
    this.rootView = rootView;
    this.button = button;
    this.name = name;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsyFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsyFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the row root rather than the parent, which bind must
    // receive. attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.psy_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsyFileItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.button;
      // Lookup order is button, name, time, so when several views are absent the button is the one
      // named in the error.
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new PsyFileItemBinding((LinearLayout) rootView, button, name, time);
    }
    // id still holds the last ID tried, which is the missing one, since each failure breaks out
    // immediately.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
