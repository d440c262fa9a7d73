/*
 * Inflates or wraps the activity_advice_details layout and exposes its nine views as typed final
 * fields: two editable fields for content and remarks, text views for the member name, date and
 * remark title, the container of the date row, an add image, a save button and the title bar. Both
 * inflate forms inflate detached, add the root to the parent only on request, and pass it to bind.
 * bind checks the IDs in the constructor's order and throws with the resource name of the first ID
 * not found. The root must be a LinearLayout.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

/**
 * Binds activity_advice_details: the member, the date, the advice content and the remarks,
 * with the add and save actions.
 */
public final class ActivityAdviceDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView date;

  /**
   * Container of the date row, declared in the layout under the ID date_group.
   */
  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView remarkTitle;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  @NonNull
  public final TitleBar titleBar;

  private ActivityAdviceDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull EditText content, @NonNull TextView date, @NonNull LinearLayout dateGroup,
      @NonNull TextView fullname, @NonNull TextView remarkTitle, @NonNull EditText remarks,
      @NonNull Button save, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.add = add;
    this.content = content;
    this.date = date;
    this.dateGroup = dateGroup;
    this.fullname = fullname;
    this.remarkTitle = remarkTitle;
    this.remarks = remarks;
    this.save = save;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout's own root. Attaching needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_advice_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdviceDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the ID that failed.
    missingId: {
      id = R.id.add;
      ImageView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // The layout ID is date_group while the field is dateGroup, so renaming the ID in the layout
      // requires changing this lookup too.
      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      // remarkTitle and remarks are separate IDs. A missing remarkTitle stops binding here, before
      // remarks is checked.
      id = R.id.remarkTitle;
      TextView remarkTitle = rootView.findViewById(id);
      if (remarkTitle == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.save;
      // The generic findViewById result is cast to Button on assignment, so if save is declared as
      // an unrelated widget type in the layout, this line throws ClassCastException.
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // All nine views were found. A root that is not a LinearLayout still throws
      // ClassCastException here.
      return new ActivityAdviceDetailsBinding((LinearLayout) rootView, add, content, date,
          dateGroup, fullname, remarkTitle, remarks, save, titleBar);
    }
    // Turns the failing ID into package:id/name form. For example, a missing date row gives a
    // message ending in id/date_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
