package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

/**
 * Binds activity_skip_details: the values of one rope-skipping session and its list.
 */
public final class ActivitySkipDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView avgFreq;

  @NonNull
  public final TextView burned;

  @NonNull
  public final TextView elapsedTime;

  @NonNull
  public final TextView fastestFreq;

  @NonNull
  public final TextView freqCount;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView mostJump;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView value;

  private ActivitySkipDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView avgFreq,
      @NonNull TextView burned, @NonNull TextView elapsedTime, @NonNull TextView fastestFreq,
      @NonNull TextView freqCount, @NonNull TextView mode, @NonNull TextView mostJump,
      @NonNull RecyclerView recyclerView, @NonNull TextView time, @NonNull TitleBar titleBar,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.avgFreq = avgFreq;
    this.burned = burned;
    this.elapsedTime = elapsedTime;
    this.fastestFreq = fastestFreq;
    this.freqCount = freqCount;
    this.mode = mode;
    this.mostJump = mostJump;
    this.recyclerView = recyclerView;
    this.time = time;
    this.titleBar = titleBar;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkipDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkipDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_skip_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkipDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.avgFreq;
      TextView avgFreq = rootView.findViewById(id);
      if (avgFreq == null) {
        break missingId;
      }

      id = R.id.burned;
      TextView burned = rootView.findViewById(id);
      if (burned == null) {
        break missingId;
      }

      id = R.id.elapsedTime;
      TextView elapsedTime = rootView.findViewById(id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.fastestFreq;
      TextView fastestFreq = rootView.findViewById(id);
      if (fastestFreq == null) {
        break missingId;
      }

      id = R.id.freqCount;
      TextView freqCount = rootView.findViewById(id);
      if (freqCount == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = rootView.findViewById(id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.mostJump;
      TextView mostJump = rootView.findViewById(id);
      if (mostJump == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new ActivitySkipDetailsBinding((LinearLayout) rootView, avgFreq, burned, elapsedTime,
          fastestFreq, freqCount, mode, mostJump, recyclerView, time, titleBar, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
