/*
 * Holds typed references to the views of a question screen. These include a title bar, icon and
 * name, progress texts (index, total), a progress bar, a list, an auto-height pager, and two
 * LinearLayout sections, evalBox and result, along with content, explanation, title and
 * last-question texts and a button. Inflating and binding share one path: inflate builds the tree
 * and hands it to bind. bind resolves all fifteen children by id before the constructor runs, so
 * no instance exists with a null field.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.AutoHeightViewPager;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityMmptQuesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout evalBox;

  @NonNull
  public final TextView explain;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView lastQues;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout result;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AutoHeightViewPager viewPager;

  private ActivityMmptQuesBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView content, @NonNull LinearLayout evalBox, @NonNull TextView explain,
      @NonNull ImageView icon, @NonNull TextView index, @NonNull TextView lastQues,
      @NonNull TextView name, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout result, @NonNull TitleBar titleBar, @NonNull TextView total,
      @NonNull TextView tvTitle, @NonNull AutoHeightViewPager viewPager) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.evalBox = evalBox;
    this.explain = explain;
    this.icon = icon;
    this.index = index;
    this.lastQues = lastQues;
    this.name = name;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.result = result;
    this.titleBar = titleBar;
    this.total = total;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMmptQuesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMmptQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout parameters, and attaching
    // happens below when requested, which throws at addView if the parent is null.
    View root = inflater.inflate(R.layout.activity_mmpt_ques, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMmptQuesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.button;
      // Lookups run in the order the fields are declared; when several views are absent, only the
      // first in this order is reported.
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.evalBox;
      LinearLayout evalBox = rootView.findViewById(id);
      if (evalBox == null) {
        break missingId;
      }

      id = R.id.explain;
      TextView explain = rootView.findViewById(id);
      if (explain == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = rootView.findViewById(id);
      if (index == null) {
        break missingId;
      }

      // This is the only id in this layout whose spelling differs from its field: the snake_case
      // id last_ques fills lastQues.
      id = R.id.last_ques;
      TextView lastQues = rootView.findViewById(id);
      if (lastQues == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.result;
      LinearLayout result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      AutoHeightViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to LinearLayout succeeds only if the view passed to bind is a LinearLayout;
      // otherwise a ClassCastException is thrown here, after all lookups have passed.
      return new ActivityMmptQuesBinding((LinearLayout) rootView, button, content, evalBox, explain,
          icon, index, lastQues, name, progressBar, recyclerView, result, titleBar, total, tvTitle,
          viewPager);
    }
    // id still holds the value from the failed lookup, so the message names the resource, not a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
