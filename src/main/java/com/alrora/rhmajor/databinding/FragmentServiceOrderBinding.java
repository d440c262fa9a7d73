/*
 * Binds fragment_service_order: a LinearLayout root holding a SegmentTabLayout, a
 * SmartRefreshLayout and a RecyclerView. inflate builds the tree and passes it to bind, which
 * checks the three children in order and throws on the first one absent. When all three are found
 * it returns a binding whose final fields keep them. The two library view types must be available
 * at runtime for the layout to inflate.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_service_order: the order status tabs and the pull-to-refresh order list.
 */
public final class FragmentServiceOrderBinding implements ViewBinding {
  /**
   * Private, and exposed as a LinearLayout through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Typed as the library's SegmentTabLayout; a view of another type under R.id.tabSegment makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final SegmentTabLayout tabSegment;

  private FragmentServiceOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout refresh,
      @NonNull SegmentTabLayout tabSegment) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.refresh = refresh;
    this.tabSegment = tabSegment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, returning a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent, the inflater sizes the root's layout params for it but leaves attaching to
    // the step below.
    View root = inflater.inflate(R.layout.fragment_service_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceOrderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      // Checked last, so a missing tab segment is reported only after recycler and refresh were
      // both found.
      id = R.id.tabSegment;
      SegmentTabLayout tabSegment = rootView.findViewById(id);
      if (tabSegment == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters, and the cast requires a
      // LinearLayout root.
      return new FragmentServiceOrderBinding((LinearLayout) rootView, recycler, refresh,
          tabSegment);
    }
    // Looks up the resource name of the failed ID, for example one ending in id/tabSegment when
    // the tab segment is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
