/*
 * Ties the activity_blood_pressure_trend layout to four typed fields and its root. bind looks up
 * the two date texts, the chart and the title bar by ID and calls the private constructor only
 * when all are present, and both inflate overloads end in that call. The chart type is the
 * MPAndroidChart LineChart.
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
import com.github.mikephil.charting.charts.LineChart;

/**
 * Binds activity_blood_pressure_trend: the date range and the trend chart.
 */
public final class ActivityBloodPressureTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.end_date; the snake_case ID becomes the camelCase field name, as start_date
   * becomes startDate.
   */
  @NonNull
  public final TextView endDate;

  /**
   * A view under R.id.lineChart must be a LineChart, or the assignment in bind throws
   * ClassCastException before the later IDs are checked.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TitleBar titleBar;

  private ActivityBloodPressureTrendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endDate, @NonNull LineChart lineChart, @NonNull TextView startDate,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.endDate = endDate;
    this.lineChart = lineChart;
    this.startDate = startDate;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodPressureTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root stands alone until the caller adds it
    // to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodPressureTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blood_pressure_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodPressureTrendBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups go end_date, lineChart, start_date, titleBar, alphabetical by ID name; if both dates
    // are absent, the message names end_date.
    missingId: {
      id = R.id.end_date;
      TextView endDate = rootView.findViewById(id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = rootView.findViewById(id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityBloodPressureTrendBinding((LinearLayout) rootView, endDate, lineChart,
          startDate, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
