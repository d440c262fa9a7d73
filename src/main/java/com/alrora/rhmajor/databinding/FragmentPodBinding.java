/*
 * Holds typed references to the views of the fragment_pod screen, whose root is a
 * NestedScrollView. inflate builds the tree from fragment_pod and calls bind. bind runs sixteen
 * lookups in a fixed order, leaves its labelled block on the first failure and throws with that
 * ID's name. When all sixteen succeed it builds the binding through the private constructor. Each
 * reference is final, so it keeps the views of that one inflation for as long as the binding
 * lives.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.ecg.draw.BackGround;
import com.alrora.rhmajor.ecg.draw.DrawSpo2Rect;
import com.alrora.rhmajor.ecg.draw.DrawThreadPC60F;

/**
 * Binds fragment_pod: the member switch, the device status, SpO2, pulse rate and PI, the
 * pulse wave over its grid with the SpO2 bar, the countdown bar, the message, the save
 * button and the function grid.
 */
public final class FragmentPodBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Looked up first in bind, so a layout missing it reports backGround before any other absent
   * view.
   */
  @NonNull
  public final BackGround backGround;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final DrawSpo2Rect drawSpo2Rect;

  /**
   * Typed as DrawThreadPC60F; the view under R.id.drawThread must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final DrawThreadPC60F drawThread;

  @NonNull
  public final TextView langBroadcast;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView pi;

  @NonNull
  public final TextView pr;

  /**
   * A plain ProgressBar reference; this class reads and sets nothing on it.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView spo;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView switchSelf;

  @NonNull
  public final TextView trend;

  @NonNull
  public final TextView userName;

  /**
   * Seventeen parameters: the root followed by the sixteen views in field order, which is also the
   * order of the lookups in bind.
   */
  private FragmentPodBinding(@NonNull NestedScrollView rootView, @NonNull BackGround backGround,
      @NonNull TextView deviceStatus, @NonNull DrawSpo2Rect drawSpo2Rect,
      @NonNull DrawThreadPC60F drawThread, @NonNull TextView langBroadcast, @NonNull TextView msg,
      @NonNull TextView pi, @NonNull TextView pr, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull Button save, @NonNull TextView spo,
      @NonNull TextView switchMember, @NonNull TextView switchSelf, @NonNull TextView trend,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.backGround = backGround;
    this.deviceStatus = deviceStatus;
    this.drawSpo2Rect = drawSpo2Rect;
    this.drawThread = drawThread;
    this.langBroadcast = langBroadcast;
    this.msg = msg;
    this.pi = pi;
    this.pr = pr;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.save = save;
    this.spo = spo;
    this.switchMember = switchMember;
    this.switchSelf = switchSelf;
    this.trend = trend;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving it to the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the check below adds the root to parent only when asked.
    View root = inflater.inflate(R.layout.fragment_pod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each step sets id before its lookup, so whichever lookup fails leaves its own ID in id.
      id = R.id.backGround;
      BackGround backGround = rootView.findViewById(id);
      if (backGround == null) {
        break missingId;
      }

      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.drawSpo2Rect;
      DrawSpo2Rect drawSpo2Rect = rootView.findViewById(id);
      if (drawSpo2Rect == null) {
        break missingId;
      }

      // The drawThread lookup follows drawSpo2Rect; if both are missing, drawSpo2Rect is the one
      // reported.
      id = R.id.drawThread;
      DrawThreadPC60F drawThread = rootView.findViewById(id);
      if (drawThread == null) {
        break missingId;
      }

      id = R.id.langBroadcast;
      TextView langBroadcast = rootView.findViewById(id);
      if (langBroadcast == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.pi;
      TextView pi = rootView.findViewById(id);
      if (pi == null) {
        break missingId;
      }

      id = R.id.pr;
      TextView pr = rootView.findViewById(id);
      if (pr == null) {
        break missingId;
      }

      // progressBar is the ninth of the sixteen lookups; reaching it means the eight before it all
      // succeeded.
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.spo;
      TextView spo = rootView.findViewById(id);
      if (spo == null) {
        break missingId;
      }

      id = R.id.switchMember;
      TextView switchMember = rootView.findViewById(id);
      if (switchMember == null) {
        break missingId;
      }

      id = R.id.switchSelf;
      TextView switchSelf = rootView.findViewById(id);
      if (switchSelf == null) {
        break missingId;
      }

      id = R.id.trend;
      TextView trend = rootView.findViewById(id);
      if (trend == null) {
        break missingId;
      }

      // The final check; passing it means all sixteen views were found.
      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; the cast requires fragment_pod to
      // have a NestedScrollView root.
      return new FragmentPodBinding((NestedScrollView) rootView, backGround, deviceStatus,
          drawSpo2Rect, drawThread, langBroadcast, msg, pi, pr, progressBar, recycler, save, spo,
          switchMember, switchSelf, trend, userName);
    }
    // Builds the message from the failed ID, for example a name ending in id/trend when only trend
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
