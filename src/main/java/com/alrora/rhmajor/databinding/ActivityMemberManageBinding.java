/*
 * Gives typed access to six views of the activity_member_manage layout: a ViewPager, an ImageView
 * delete, an EditText query, a LinearLayout search, a QMUITabSegment and a TitleBar. The inflate
 * overloads build the layout and pass its root to bind. bind resolves the IDs in alphabetical
 * order, throws on the first one missing, and only then constructs the instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public final class ActivityMemberManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The pager and tabSegment are only stored here. Nothing in this class links the tabs to the
   * pages, so any linking is done by callers.
   */
  @NonNull
  public final ViewPager contentViewPager;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText query;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final QMUITabSegment tabSegment;

  @NonNull
  public final TitleBar titleBar;

  private ActivityMemberManageBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager contentViewPager, @NonNull ImageView delete, @NonNull EditText query,
      @NonNull LinearLayout search, @NonNull QMUITabSegment tabSegment,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.contentViewPager = contentViewPager;
    this.delete = delete;
    this.query = query;
    this.search = search;
    this.tabSegment = tabSegment;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is left to the check below,
    // so the returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.activity_member_manage, parent, false);
    // Precondition: attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberManageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before the lookup, so a break leaves id naming the missing view. If
    // query is absent, for example, the views after it are never looked up and query is reported.
    missingId: {
      id = R.id.contentViewPager;
      ViewPager contentViewPager = rootView.findViewById(id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.query;
      EditText query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = rootView.findViewById(id);
      if (search == null) {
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

      // The cast requires the layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ActivityMemberManageBinding((LinearLayout) rootView, contentViewPager, delete,
          query, search, tabSegment, titleBar);
    }
    // Turns the failing ID into a package:type/entry name for the message; an ID unknown to these
    // resources throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
