/*
 * Binds the activity_early_warning layout to three final view fields and its root. inflate creates
 * the tree and calls bind, which resolves the pager, the tab segment and the title bar by ID and
 * constructs the binding only after all three are found. The pager is the AndroidX ViewPager and
 * the tabs the QMUI library's QMUITabSegment.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

/**
 * Binds activity_early_warning: the title bar, the tabs and the pager of warning lists.
 */
public final class ActivityEarlyWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.contentViewPager, the same ID name and type as in ActivityBasicArchivesBinding;
   * each lookup is scoped to its own binding's root, so the shared name causes no clash.
   */
  @NonNull
  public final ViewPager contentViewPager;

  @NonNull
  public final QMUITabSegment tabSegment;

  @NonNull
  public final TitleBar titleBar;

  private ActivityEarlyWarningBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager contentViewPager, @NonNull QMUITabSegment tabSegment,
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

  @NonNull
  public static ActivityEarlyWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarlyWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_early_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarlyWarningBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // contentViewPager is looked up first, then tabSegment and titleBar; with the pager and tabs
    // both missing, the message names contentViewPager.
    missingId: {
      id = R.id.contentViewPager;
      ViewPager contentViewPager = rootView.findViewById(id);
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

      return new ActivityEarlyWarningBinding((LinearLayout) rootView, contentViewPager, tabSegment,
          titleBar);
    }
    // getResourceName expands the int ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
