/*
 * Inflates the nutrition details layout and keeps typed references to its root LinearLayout and
 * seven child views. Both inflate overloads build the view tree and hand it to bind, which can
 * also be called on a tree already inflated from this layout. bind looks up each child by id in a
 * fixed order and constructs the object only after every lookup succeeds. As a result, all public
 * fields are non-null and never change afterwards.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityNutritionDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so a layout whose root
   * has another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final RecyclerView nutrientRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TitleBar titleBar;

  private ActivityNutritionDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull ImageView leftArrow,
      @NonNull RecyclerView nutrientRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView rightArrow, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.date = date;
    this.dateGroup = dateGroup;
    this.leftArrow = leftArrow;
    this.nutrientRecyclerView = nutrientRecyclerView;
    this.recyclerView = recyclerView;
    this.rightArrow = rightArrow;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNutritionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNutritionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root rather than the
    // parent, while parent still supplies the layout params. Attaching is done by hand below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_nutrition_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNutritionDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.date;
      // findViewById searches rootView and its descendants. Its result is cast to TextView on
      // assignment, so a view with this id but another class throws ClassCastException instead of
      // breaking out.
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateGroup;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.leftArrow;
      ImageView leftArrow = rootView.findViewById(id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.nutrientRecyclerView;
      RecyclerView nutrientRecyclerView = rootView.findViewById(id);
      if (nutrientRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityNutritionDetailsBinding((LinearLayout) rootView, date, dateGroup,
          leftArrow, nutrientRecyclerView, recyclerView, rightArrow, titleBar);
    }
    // id holds the id of the first lookup that returned null. If only leftArrow is absent, date
    // and dateGroup pass, id is R.id.leftArrow, and the message ends with id/leftArrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
