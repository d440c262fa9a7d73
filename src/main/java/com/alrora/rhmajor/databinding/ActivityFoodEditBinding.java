package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

/**
 * Binds activity_food_edit: the basic and optional food lists and the save button.
 */
public final class ActivityFoodEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView basicRecycler;

  @NonNull
  public final RecyclerView optionalRecycler;

  @NonNull
  public final Button save;

  @NonNull
  public final TitleBar titleBar;

  private ActivityFoodEditBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView basicRecycler, @NonNull RecyclerView optionalRecycler,
      @NonNull Button save, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.basicRecycler = basicRecycler;
    this.optionalRecycler = optionalRecycler;
    this.save = save;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFoodEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoodEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_food_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFoodEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.basicRecycler;
      RecyclerView basicRecycler = rootView.findViewById(id);
      if (basicRecycler == null) {
        break missingId;
      }

      id = R.id.optionalRecycler;
      RecyclerView optionalRecycler = rootView.findViewById(id);
      if (optionalRecycler == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityFoodEditBinding((LinearLayout) rootView, basicRecycler, optionalRecycler,
          save, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
