/*
 * Inflates or wraps the item_rating_reply layout and keeps six children as final fields, among
 * them a RatingBar and a NineGridLayout. bind finds each by ID and leaves the labeled block at the
 * first absent one so it can report that ID in a NullPointerException. Otherwise it casts the root
 * to LinearLayout and builds the instance. The binding only looks views up; it sets no text,
 * rating or images.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.NineGridLayout;

/**
 * Binds item_rating_reply: the reviewer, the stars, the text, the pictures and the date of
 * one rating.
 */
public final class ItemRatingReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView headImage;

  /**
   * Found through findViewById like the platform views, so the layout element with this ID must be
   * a NineGridLayout or the assignment fails with ClassCastException.
   */
  @NonNull
  public final NineGridLayout nineGrid;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemRatingReplyBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView headImage, @NonNull NineGridLayout nineGrid, @NonNull RatingBar ratingBar,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.headImage = headImage;
    this.nineGrid = nineGrid;
    this.ratingBar = ratingBar;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatingReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatingReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off so that addView below can add the root only when asked; a
    // given parent still shapes the layout params.
    View root = inflater.inflate(R.layout.item_rating_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatingReplyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headImage;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      // When this lookup fails, id already holds R.id.nineGrid, which becomes the reported name.
      id = R.id.nineGrid;
      NineGridLayout nineGrid = rootView.findViewById(id);
      if (nineGrid == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemRatingReplyBinding((LinearLayout) rootView, content, headImage, nineGrid,
          ratingBar, time, title);
    }
    // For example, a missing title yields a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
