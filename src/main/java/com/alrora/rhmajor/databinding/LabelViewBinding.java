/*
 * Holds typed references to the views of the label_view layout, whose root is a RelativeLayout.
 * The inflate overloads build the hierarchy and pass its root to bind. bind looks up six children
 * by id before constructing the object, and throws with the missing id's name if any lookup fails.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

public final class LabelViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * Same object as rootView, because bind assigns the root to this field instead of looking it up.
   */
  @NonNull
  public final RelativeLayout labelBox;

  @NonNull
  public final ImageView labelHead;

  @NonNull
  public final TextView labelValue;

  @NonNull
  public final View labelView;

  @NonNull
  public final TextView required;

  @NonNull
  public final ImageView viBack;

  private LabelViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView label,
      @NonNull RelativeLayout labelBox, @NonNull ImageView labelHead,
      @NonNull TextView labelValue, @NonNull View labelView, @NonNull TextView required,
      @NonNull ImageView viBack) {
    this.rootView = rootView;
    this.label = label;
    this.labelBox = labelBox;
    this.labelHead = labelHead;
    this.labelValue = labelValue;
    this.labelView = labelView;
    this.required = required;
    this.viBack = viBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the inflated root for bind rather than the parent.
    // Attachment is done afterwards by addView, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Lookups run in this order, and id is overwritten before each, so a break leaves it naming
    // the first view not found. If only vi_back were absent, the five earlier lookups succeed and
    // the error names vi_back.
    missingId: {
      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // No lookup and no null check here, because labelBox is the root itself. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout labelBox = (RelativeLayout) rootView;

      id = R.id.label_head;
      ImageView labelHead = rootView.findViewById(id);
      if (labelHead == null) {
        break missingId;
      }

      id = R.id.label_value;
      TextView labelValue = rootView.findViewById(id);
      if (labelValue == null) {
        break missingId;
      }

      id = R.id.label_view;
      View labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.required;
      TextView required = rootView.findViewById(id);
      if (required == null) {
        break missingId;
      }

      id = R.id.vi_back;
      ImageView viBack = rootView.findViewById(id);
      if (viBack == null) {
        break missingId;
      }

      return new LabelViewBinding((RelativeLayout) rootView, label, labelBox, labelHead, labelValue,
          labelView, required, viBack);
    }
    // Reached only through a break. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
