/*
 * Wraps the view tree of the fragment_skip layout and exposes eleven of its child views as typed
 * final fields. Either inflate overload inflates the layout and hands the root to bind. bind finds
 * every child by ID and stops at the first absent one with a NullPointerException. Otherwise it
 * builds the instance through the private constructor, and the fields stay tied to that one tree.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds fragment_skip: the member switch, rope status, skip mode and its setting, the live count, time and rate, start/stop and save.
 */
public final class FragmentSkipBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the layout root to it; a root of any other class
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Like every public view below, this is non-null after construction, because bind calls the
   * constructor only once all eleven lookups have found a view.
   */
  @NonNull
  public final TextView avgFreq;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final TextView elapsedTime;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView setting;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView switchSelf;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView value;

  private FragmentSkipBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView avgFreq,
      @NonNull TextView deviceStatus,
      @NonNull TextView elapsedTime,
      @NonNull RadioGroup radioGroup,
      @NonNull Button save,
      @NonNull TextView setting,
      @NonNull Button start,
      @NonNull TextView switchMember,
      @NonNull TextView switchSelf,
      @NonNull TextView userName,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.avgFreq = avgFreq;
    this.deviceStatus = deviceStatus;
    this.elapsedTime = elapsedTime;
    this.radioGroup = radioGroup;
    this.save = save;
    this.setting = setting;
    this.start = start;
    this.switchMember = switchMember;
    this.switchSelf = switchSelf;
    this.userName = userName;
    this.value = value;
  }

  /**
   * Returns the same root that inflate produced or bind received, with the narrower
   * NestedScrollView type.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentSkipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand below; passing a parent still lets the
    // inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_skip, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a NestedScrollView holding these IDs, not only one just
   * inflated, since findViewById searches the root and all its descendants.
   */
  @NonNull
  public static FragmentSkipBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // IDs are checked in alphabetical order, so if both save and value were absent the error
      // would name save, the earlier one.
      id = R.id.avgFreq;
      TextView avgFreq = rootView.findViewById(id);
      if (avgFreq == null) {
        break missingId;
      }

      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.elapsedTime;
      TextView elapsedTime = rootView.findViewById(id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = rootView.findViewById(id);
      if (start == null) {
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

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      return new FragmentSkipBinding((NestedScrollView) rootView, avgFreq, deviceStatus, elapsedTime, radioGroup, save, setting, start, switchMember, switchSelf, userName, value);
    }
    // id still holds the last ID tried, which is the one that failed, and getResourceName turns it
    // into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
