/*
 * Binds the fragment_home layout to typed, final fields: a banner view, five image views, two text
 * views, two lists, a refresh layout and a spinner. Each inflate overload inflates the layout and
 * passes the root to bind. bind looks up all twelve required views in declaration order and either
 * returns a binding or throws, naming the first missing id. The constructor is private and only
 * bind calls it, so a binding never holds a null view.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView liveBroadcast;

  @NonNull
  public final ImageView mapLocation;

  @NonNull
  public final TextView myMember;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerTwoView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView scan;

  @NonNull
  public final ImageView shop;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView userName;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull BannerView bannerView,
      @NonNull ImageView headImage, @NonNull ImageView liveBroadcast,
      @NonNull ImageView mapLocation, @NonNull TextView myMember, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerTwoView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView scan, @NonNull ImageView shop, @NonNull Spinner spinner,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.headImage = headImage;
    this.liveBroadcast = liveBroadcast;
    this.mapLocation = mapLocation;
    this.myMember = myMember;
    this.recycler = recycler;
    this.recyclerTwoView = recyclerTwoView;
    this.refreshLayout = refreshLayout;
    this.scan = scan;
    this.shop = shop;
    this.spinner = spinner;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout parameters unresolved, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. parent only supplies layout parameters for the root, and
    // the addView below does the attaching. A true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report which one is missing.
    int id;
    // The lookups stop at the first miss, so when several views are absent only the earliest is
    // reported. For example, with both scan and shop missing, id is left at R.id.scan and the
    // message names scan.
    missingId: {
      id = R.id.bannerView;
      BannerView bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.headImage;
      // The lookup result is cast to the declared widget type on assignment. A view that has the
      // id but a different class therefore throws ClassCastException here instead of taking the
      // missing-view path.
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.live_broadcast;
      ImageView liveBroadcast = rootView.findViewById(id);
      if (liveBroadcast == null) {
        break missingId;
      }

      id = R.id.map_location;
      ImageView mapLocation = rootView.findViewById(id);
      if (mapLocation == null) {
        break missingId;
      }

      id = R.id.my_member;
      TextView myMember = rootView.findViewById(id);
      if (myMember == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recyclerTwoView;
      RecyclerView recyclerTwoView = rootView.findViewById(id);
      if (recyclerTwoView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scan;
      ImageView scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.shop;
      ImageView shop = rootView.findViewById(id);
      if (shop == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView, bannerView, headImage, liveBroadcast,
          mapLocation, myMember, recycler, recyclerTwoView, refreshLayout, scan, shop, spinner,
          userName);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // message. It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
