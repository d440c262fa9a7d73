/*
 * Holds the average, name, result and score TextViews of one ques_item row, so an adapter can set
 * them without searching the tree. inflate builds the row from R.layout.ques_item and passes its
 * root to bind, which resolves the four views in turn and throws naming the first that is absent.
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
 * Binds ques_item: name, score, average and result of one scale factor.
 */
public final class QuesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView average;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView score;

  private QuesItemBinding(@NonNull LinearLayout rootView, @NonNull TextView average,
      @NonNull TextView name, @NonNull TextView result, @NonNull TextView score) {
    this.rootView = rootView;
    this.average = average;
    this.name = name;
    this.result = result;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row without a parent, so nothing attaches it and no container layout parameters
    // are built for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters and returns the row root itself.
    // Attaching is left to addView, so the same root goes to bind in both cases.
    View root = inflater.inflate(R.layout.ques_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuesItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.average;
      TextView average = rootView.findViewById(id);
      if (average == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      // The given root must itself be a LinearLayout. A different root type throws
      // ClassCastException at this cast, even after every child was found.
      return new QuesItemBinding((LinearLayout) rootView, average, name, result, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
