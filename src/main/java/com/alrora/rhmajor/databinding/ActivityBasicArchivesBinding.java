/*
 * Gives the activity_basic_archives layout typed access to its nine child views plus the root.
 * inflate creates the view tree and bind walks through the nine IDs, stopping at the first one not
 * found. Only when every lookup succeeds does bind call the private constructor, which stores each
 * view once in a final field. Callers read the header texts, the picture, the tabs and the pager
 * straight from these fields and use getRoot for the tree's root.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

/**
 * Binds activity_basic_archives: the member header, the tabs and the pager of archive
 * pages.
 */
public final class ActivityBasicArchivesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView age;

  /**
   * Resolved from R.id.contentViewPager as an AndroidX ViewPager; a view of another class under
   * that ID fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final ViewPager contentViewPager;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView stature;

  @NonNull
  public final QMUITabSegment tabSegment;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView weight;

  /**
   * Private, so instances come only from bind. Five parameters are TextView, so swapping age,
   * fullname, sex, stature or weight in the call from bind would compile yet fill the wrong
   * fields.
   */
  private ActivityBasicArchivesBinding(@NonNull LinearLayout rootView, @NonNull TextView age,
      @NonNull ViewPager contentViewPager, @NonNull TextView fullname, @NonNull ImageView head,
      @NonNull TextView sex, @NonNull TextView stature, @NonNull QMUITabSegment tabSegment,
      @NonNull TitleBar titleBar, @NonNull TextView weight) {
    this.rootView = rootView;
    this.age = age;
    this.contentViewPager = contentViewPager;
    this.fullname = fullname;
    this.head = head;
    this.sex = sex;
    this.stature = stature;
    this.tabSegment = tabSegment;
    this.titleBar = titleBar;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicArchivesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicArchivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_basic_archives, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicArchivesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in alphabetical order of ID name, so when both head and weight are missing only
    // head is reported.
    missingId: {
      id = R.id.age;
      TextView age = rootView.findViewById(id);
      if (age == null) {
        break missingId;
      }

      id = R.id.contentViewPager;
      ViewPager contentViewPager = rootView.findViewById(id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.stature;
      TextView stature = rootView.findViewById(id);
      if (stature == null) {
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

      id = R.id.weight;
      TextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      return new ActivityBasicArchivesBinding((LinearLayout) rootView, age, contentViewPager,
          fullname, head, sex, stature, tabSegment, titleBar, weight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
