/*
 * Binds the fragment_ecg screen: a NestedScrollView root and nine child views, two of them custom
 * view types. Either inflate overload inflates the layout and hands the root to bind. bind
 * resolves the children in a set order, throws on the first one absent, and otherwise creates the
 * binding through the private constructor. Callers read the views from the public final fields and
 * get the root from getRoot.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.ecg.draw.BackGround;
import com.alrora.rhmajor.ecg.draw.DrawPC80B;

/**
 * Binds fragment_ecg: the member switch, the device status, the waveform over its grid, the
 * message, the save button and the function grid.
 */
public final class FragmentEcgBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView so getRoot returns the scroll view without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView deviceStatus;

  /**
   * The layout must declare this ID on a BackGround view; any other type fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final BackGround drawBG;

  /**
   * Field and ID keep the spelling drawRunable; renaming one without the other breaks the lookup
   * in bind.
   */
  @NonNull
  public final DrawPC80B drawRunable;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView switchSelf;

  @NonNull
  public final TextView userName;

  /**
   * Ten parameters in field order; bind passes them in that same order.
   */
  private FragmentEcgBinding(@NonNull NestedScrollView rootView, @NonNull TextView deviceStatus,
      @NonNull BackGround drawBG, @NonNull DrawPC80B drawRunable, @NonNull TextView msg,
      @NonNull RecyclerView recycler, @NonNull Button save, @NonNull TextView switchMember,
      @NonNull TextView switchSelf, @NonNull TextView userName) {
    this.rootView = rootView;
    this.deviceStatus = deviceStatus;
    this.drawBG = drawBG;
    this.drawRunable = drawRunable;
    this.msg = msg;
    this.recycler = recycler;
    this.save = save;
    this.switchMember = switchMember;
    this.switchSelf = switchSelf;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the root element are not applied until a container adds
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; whether it is attached depends on
    // attachToParent below.
    View root = inflater.inflate(R.layout.fragment_ecg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcgBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      // The BackGround lookup runs before the DrawPC80B one, so if both are missing only drawBG is
      // reported.
      id = R.id.drawBG;
      BackGround drawBG = rootView.findViewById(id);
      if (drawBG == null) {
        break missingId;
      }

      // Must match the ID spelled drawRunable in the layout; a differently spelled ID makes this
      // lookup return null.
      id = R.id.drawRunable;
      DrawPC80B drawRunable = rootView.findViewById(id);
      if (drawRunable == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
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

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The root cast to NestedScrollView succeeds only if fragment_ecg has that root type.
      return new FragmentEcgBinding((NestedScrollView) rootView, deviceStatus, drawBG, drawRunable,
          msg, recycler, save, switchMember, switchSelf, userName);
    }
    // getResourceName yields the full name for id, for example one ending in id/msg when the msg
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
