/*
 * Gives typed access to the activity_manual_entry layout: a LinearLayout root holding a
 * FixedViewPager, a QMUITabSegment and a TitleBar. inflate builds the tree and hands its root to
 * bind. bind's lookups either fill all three final fields or throw before any binding exists, so a
 * returned binding never holds a null view.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.FixedViewPager;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public final class ActivityManualEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FixedViewPager contentViewPager;

  @NonNull
  public final QMUITabSegment tabSegment;

  @NonNull
  public final TitleBar titleBar;

  private ActivityManualEntryBinding(@NonNull LinearLayout rootView,
      @NonNull FixedViewPager contentViewPager, @NonNull QMUITabSegment tabSegment,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.contentViewPager = contentViewPager;
    this.tabSegment = tabSegment;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container from which to build the root's layout params,
   * and the view stays unattached.
   */
  @NonNull
  public static ActivityManualEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so inflate returns the layout root and not parent.
   * Attaching happens afterwards through addView, and bind runs only after that, so a missing view
   * throws after the root is already inside parent.
   */
  @NonNull
  public static ActivityManualEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manual_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run contentViewPager, then tabSegment, then titleBar. If tabSegment and titleBar are
   * both absent, the message names only tabSegment.
   */
  @NonNull
  public static ActivityManualEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.contentViewPager;
      FixedViewPager contentViewPager = rootView.findViewById(id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.tabSegment;
      QMUITabSegment tabSegment = rootView.findViewById(id);
      if (tabSegment == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityManualEntryBinding((LinearLayout) rootView, contentViewPager, tabSegment,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
