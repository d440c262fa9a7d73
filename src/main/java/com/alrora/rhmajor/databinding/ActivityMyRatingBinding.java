/*
 * Holds typed references to a rating screen: a title bar, rate, rating and sum texts, and two
 * LinearLayout containers, ratingBox and sumBox. inflate builds the layout tree and hands it to
 * bind. bind looks up all six children by id and builds the binding only if none is absent.
 * Otherwise it throws, naming the first absent one.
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
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityMyRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView rating;

  @NonNull
  public final LinearLayout ratingBox;

  @NonNull
  public final TextView sum;

  @NonNull
  public final LinearLayout sumBox;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMyRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView rate,
      @NonNull TextView rating, @NonNull LinearLayout ratingBox, @NonNull TextView sum,
      @NonNull LinearLayout sumBox, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rate = rate;
    this.rating = rating;
    this.ratingBox = ratingBox;
    this.sum = sum;
    this.sumBox = sumBox;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container's layout parameters reach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters, and attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_my_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRatingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.rate;
      // Lookups run rate, rating, ratingBox, sum, sumBox, titleBar; if rating and sum were both
      // absent, the message names rating.
      TextView rate = rootView.findViewById(id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingBox;
      LinearLayout ratingBox = rootView.findViewById(id);
      if (ratingBox == null) {
        break missingId;
      }

      id = R.id.sum;
      TextView sum = rootView.findViewById(id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.sumBox;
      LinearLayout sumBox = rootView.findViewById(id);
      if (sumBox == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a non-LinearLayout root fails
      // here with a ClassCastException, not a NullPointerException.
      return new ActivityMyRatingBinding((LinearLayout) rootView, rate, rating, ratingBox, sum,
          sumBox, titleBar);
    }
    // id holds the resource id from the last lookup attempted, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
