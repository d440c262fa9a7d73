/*
 * Resolves the female and male TextViews of the pop_select_sex pop-up into fields. inflate builds
 * the tree from its layout and passes the root to bind, which fails on the first of the two IDs it
 * cannot find.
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
 * Binds pop_select_sex: the male and female choices of the sex pop-up.
 */
public final class PopSelectSexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView female;

  @NonNull
  public final TextView male;

  private PopSelectSexBinding(@NonNull LinearLayout rootView, @NonNull TextView female,
      @NonNull TextView male) {
    this.rootView = rootView;
    this.female = female;
    this.male = male;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectSexBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached, since no parent is given to attach to or to take layout parameters
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_select_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectSexBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Both lookups must succeed to reach the constructor. A null from either jumps past the return
    // with id naming that view.
    missingId: {
      id = R.id.female;
      TextView female = rootView.findViewById(id);
      if (female == null) {
        break missingId;
      }

      id = R.id.male;
      TextView male = rootView.findViewById(id);
      if (male == null) {
        break missingId;
      }

      // The pop-up root must be a LinearLayout, or this cast throws even though both choices were
      // found.
      return new PopSelectSexBinding((LinearLayout) rootView, female, male);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
