/*
 * Gives typed access to the views of the fragment_bmi screen, whose root is a NestedScrollView.
 * Inflation goes through either inflate overload, which delegates to bind. bind checks eight
 * children one by one and builds the binding only when every one is present. The resulting fields
 * are final, so a binding never points at views from another inflation.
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

/**
 * Binds fragment_bmi: the member switch, scale status and message, the grid of body-composition values, save and the link to the other scale model.
 */
public final class FragmentBmiBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the only place it is assigned is the private constructor.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final TextView msg;

  /**
   * A RecyclerView reference only; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView scaleModel;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView switchSelf;

  @NonNull
  public final TextView userName;

  /**
   * The nine parameters are in the same order as the fields and as the arguments passed by bind;
   * reordering one list without the others would bind the wrong views.
   */
  private FragmentBmiBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView deviceStatus,
      @NonNull TextView msg,
      @NonNull RecyclerView recycler,
      @NonNull Button save,
      @NonNull TextView scaleModel,
      @NonNull TextView switchMember,
      @NonNull TextView switchSelf,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.deviceStatus = deviceStatus;
    this.msg = msg;
    this.recycler = recycler;
    this.save = save;
    this.scaleModel = scaleModel;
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
  public static FragmentBmiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the binding detached; getRoot() still has to be added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so the inflater is always told not to attach.
    View root = inflater.inflate(R.layout.fragment_bmi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBmiBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The first lookup, so a layout without deviceStatus reports that ID regardless of what else
      // is missing.
      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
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

      id = R.id.scaleModel;
      TextView scaleModel = rootView.findViewById(id);
      if (scaleModel == null) {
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

      // userName is checked last; when it is the only absent view, all seven lookups before it
      // have already run.
      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root, the type that getRoot declares.
      return new FragmentBmiBinding((NestedScrollView) rootView, deviceStatus, msg, recycler, save, scaleModel, switchMember, switchSelf, userName);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
