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
import com.alrora.rhmajor.ecg.draw.DrawPC80B;
import com.alrora.rhmajor.view.TitleBar;

/**
 * Binds activity_ecg_details: the member, the record values and the waveform view that draws
 * the stored samples.
 */
public final class ActivityEcgDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final DrawPC80B drawRunable;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView hr;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView stature;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView weight;

  private ActivityEcgDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView birthday,
      @NonNull DrawPC80B drawRunable, @NonNull TextView fullname, @NonNull TextView hr,
      @NonNull TextView result, @NonNull TextView sex, @NonNull TextView stature,
      @NonNull TextView time, @NonNull TitleBar titleBar, @NonNull TextView weight) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.drawRunable = drawRunable;
    this.fullname = fullname;
    this.hr = hr;
    this.result = result;
    this.sex = sex;
    this.stature = stature;
    this.time = time;
    this.titleBar = titleBar;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEcgDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEcgDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ecg_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEcgDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.birthday;
      TextView birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.drawRunable;
      DrawPC80B drawRunable = rootView.findViewById(id);
      if (drawRunable == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.hr;
      TextView hr = rootView.findViewById(id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.stature;
      TextView stature = rootView.findViewById(id);
      if (stature == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      return new ActivityEcgDetailsBinding((LinearLayout) rootView, birthday, drawRunable, fullname,
          hr, result, sex, stature, time, titleBar, weight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
