/*
 * Collects fourteen views of the activity_work_add layout into one object. They are four text
 * views, three image views, three buttons, two LinearLayouts, a RecyclerView and a title bar.
 * inflate produces the layout and passes its root to bind, which walks the IDs in declaration
 * order and builds the instance only when all fourteen are found. A single absent view aborts the
 * whole binding with a NullPointerException naming that ID, so no partly filled binding exists.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityWorkAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final Button agree;

  /**
   * The field name differs from its layout ID, agree_and_allocate: snake_case IDs become camelCase
   * fields, as dateGroup does from date_group.
   */
  @NonNull
  public final Button agreeAndAllocate;

  /**
   * Typed as LinearLayout, so the element with ID butBox must be a LinearLayout or subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout butBox;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final TextView doctorname;

  @NonNull
  public final ImageView friendAdd;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView news;

  /**
   * bind sets no adapter or layout manager on it; the caller has to attach both before it displays
   * any rows.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button refuse;

  @NonNull
  public final TextView status;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Takes fifteen arguments in a fixed positional order, and bind's final call must pass them in
   * exactly this order. Several share a type (four TextViews, three Buttons, three ImageViews), so
   * a swap would still compile but bind the wrong views.
   */
  private ActivityWorkAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull Button agree, @NonNull Button agreeAndAllocate, @NonNull LinearLayout butBox,
      @NonNull TextView date, @NonNull LinearLayout dateGroup, @NonNull TextView doctorname,
      @NonNull ImageView friendAdd, @NonNull TextView fullname, @NonNull ImageView news,
      @NonNull RecyclerView recyclerView, @NonNull Button refuse, @NonNull TextView status,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.add = add;
    this.agree = agree;
    this.agreeAndAllocate = agreeAndAllocate;
    this.butBox = butBox;
    this.date = date;
    this.dateGroup = dateGroup;
    this.doctorname = doctorname;
    this.friendAdd = friendAdd;
    this.fullname = fullname;
    this.news = news;
    this.recyclerView = recyclerView;
    this.refuse = refuse;
    this.status = status;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent supplied and attachToParent false, the root gets layout params from the parent
    // but stays detached for the caller to place.
    View root = inflater.inflate(R.layout.activity_work_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkAddBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Fourteen lookups follow. If two views are absent, say date and status, only date is
      // reported, because the block is left at the first null.
      id = R.id.add;
      ImageView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.agree;
      Button agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.agree_and_allocate;
      Button agreeAndAllocate = rootView.findViewById(id);
      if (agreeAndAllocate == null) {
        break missingId;
      }

      id = R.id.butBox;
      LinearLayout butBox = rootView.findViewById(id);
      if (butBox == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.doctorname;
      TextView doctorname = rootView.findViewById(id);
      if (doctorname == null) {
        break missingId;
      }

      id = R.id.friendAdd;
      ImageView friendAdd = rootView.findViewById(id);
      if (friendAdd == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.news;
      ImageView news = rootView.findViewById(id);
      if (news == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refuse;
      Button refuse = rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new ActivityWorkAddBinding((LinearLayout) rootView, add, agree, agreeAndAllocate,
          butBox, date, dateGroup, doctorname, friendAdd, fullname, news, recyclerView, refuse,
          status, titleBar);
    }
    // id still holds the ID of the failed lookup, for example R.id.date in the case above, giving
    // a message ending in id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
