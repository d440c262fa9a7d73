/*
 * Holds typed references to the activity_health_consult layout's views: a search row, a
 * RecyclerView wrapped by a SmartRefreshLayout field, and a QMUIEmptyView. inflate creates the
 * tree and passes it to bind, which resolves all seven ids in a fixed order. It throws as soon as
 * one lookup returns null, and only when all are present does it call the private constructor. The
 * stored root is a LinearLayout, which getRoot returns unchanged.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityHealthConsultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final EditText query;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final TitleBar titleBar;

  private ActivityHealthConsultBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete,
      @NonNull QMUIEmptyView emptyView, @NonNull EditText query, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull LinearLayout search,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.delete = delete;
    this.emptyView = emptyView;
    this.query = query;
    this.recycler = recycler;
    this.refresh = refresh;
    this.search = search;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthConsultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; a true attachToParent instead triggers an
    // explicit addView on parent, which must then be non-null. Either way, bind receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.activity_health_consult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthConsultBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // The generic findViewById takes its type from the variable. A view with this id that is not
      // a QMUIEmptyView therefore throws ClassCastException here, not the missing-view
      // NullPointerException.
      QMUIEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.query;
      EditText query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Casting requires the layout's top view to be a LinearLayout; anything else throws
      // ClassCastException even though all seven children resolved.
      return new ActivityHealthConsultBinding((LinearLayout) rootView, delete, emptyView, query,
          recycler, refresh, search, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
