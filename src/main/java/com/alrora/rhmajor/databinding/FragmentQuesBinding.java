/*
 * Binds the fragment_ques layout: a LinearLayout root with a title, a RadioGroup of options and a
 * next button. The inflate overloads inflate the layout and delegate to bind, which finds the
 * three children, throws naming the first missing one, and otherwise returns a binding whose final
 * fields keep those views.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds fragment_ques (QuesFragment): one test question, its options and the next button.
 */
public final class FragmentQuesBinding implements ViewBinding {
  /**
   * Private; returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button next;

  /**
   * The framework RadioGroup, so the layout's view under R.id.radioGroup must be a RadioGroup or a
   * subclass of it.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView title;

  private FragmentQuesBinding(@NonNull LinearLayout rootView, @NonNull Button next,
      @NonNull RadioGroup radioGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.next = next;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root are not applied until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is decided by the check below.
    View root = inflater.inflate(R.layout.fragment_ques, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuesBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so a break leaves the ID of the missing view for the
    // error message.
    int id;
    missingId: {
      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; the views are passed in constructor order.
      return new FragmentQuesBinding((LinearLayout) rootView, next, radioGroup, title);
    }
    // Converts the failed ID to its resource name, for example one ending in id/next if the button
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
