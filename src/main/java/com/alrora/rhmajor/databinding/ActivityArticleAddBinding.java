/*
 * Holds the views of the activity_article_add layout in final fields for direct access instead of
 * repeated lookups. inflate creates the tree and passes its root to bind, which fetches the two
 * text inputs, the button and the title bar by ID and builds the instance. getRoot returns the
 * same root view that was given to bind.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

/**
 * Binds activity_article_add (ArticleAddActivity): an article's title and content, and save.
 */
public final class ActivityArticleAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final EditText name;

  @NonNull
  public final Button save;

  @NonNull
  public final TitleBar titleBar;

  /**
   * name and content are both EditText parameters, so the argument order in bind's constructor
   * call decides which field holds which input.
   */
  private ActivityArticleAddBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull EditText name, @NonNull Button save, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.name = name;
    this.save = save;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_article_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleAddBinding bind(@NonNull View rootView) {
    // id always holds the ID about to be looked up, so a break out of the block leaves the failing
    // ID there; for example, a layout with no save button gives the message Missing required view
    // with ID: followed by the resource name ending in id/save.
    int id;
    missingId: {
      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityArticleAddBinding((LinearLayout) rootView, content, name, save, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
