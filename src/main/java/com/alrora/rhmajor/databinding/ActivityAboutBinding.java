/*
 * Inflates or wraps the activity_about layout and exposes its editor and title bar as typed final
 * fields. Both inflate forms inflate detached, add the root to the parent only on request, and
 * hand the root to bind. bind looks each view up by ID and throws with the resource name of the
 * first one missing. The root must be a LinearLayout because bind casts it.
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
import com.alrora.rhmajor.view.TitleBar;
import jp.wasabeef.richeditor.RichEditor;

/**
 * Binds activity_about: the title bar and the rich-text view that shows the HTML text
 * (AboutActivity and ServiceDetailsActivity).
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final TitleBar titleBar;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull RichEditor editor,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.editor = editor;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and attached by addView below, so bind gets the layout's own root
    // and not the parent. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.editor;
      RichEditor editor = rootView.findViewById(id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      return new ActivityAboutBinding((LinearLayout) rootView, editor, titleBar);
    }
    // getResourceName gives the package:type/entry form, so a missing title bar produces a message
    // ending in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
