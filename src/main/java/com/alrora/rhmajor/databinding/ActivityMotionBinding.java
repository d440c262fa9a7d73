/*
 * Holds typed references to a chart screen: a title bar, a date text, an MPAndroidChart LineChart
 * and a QMUI empty-state view, under a LinearLayout root. Both inflate overloads hand the new tree
 * to bind. bind looks up the four children by id and builds the binding only if every one is
 * found, otherwise it throws.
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

import com.github.mikephil.charting.charts.LineChart;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public final class ActivityMotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView date;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMotionBinding(@NonNull LinearLayout rootView, @NonNull LineChart chart,
      @NonNull TextView date, @NonNull QMUIEmptyView emptyView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.chart = chart;
    this.date = date;
    this.emptyView = emptyView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root's own attributes decide its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching happens below only on request, and a
    // null parent then throws at addView.
    View root = inflater.inflate(R.layout.activity_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMotionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.chart;
      // The chart is checked first, so if several views are absent, the exception names the chart.
      LineChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.emptyView;
      QMUIEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityMotionBinding((LinearLayout) rootView, chart, date, emptyView, titleBar);
    }
    // Only a break reaches this line, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
