/*
 * Binds the eighteen views of the activity_psy_consult_add layout to public final fields, with the
 * root LinearLayout kept private behind getRoot. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up every view by ID in declaration order and constructs the
 * binding only if all are present. If a view is missing, bind throws a NullPointerException naming
 * the first missing resource, so no partially filled binding is ever returned.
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
import com.alrora.rhmajor.view.MultiImageView;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityPsyConsultAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final TextView fullname;

  /**
   * The three MultiImageView fields share their name suffixes with the ppn, propose and record
   * EditTexts and TextViews; this class keeps no link between them beyond the names.
   */
  @NonNull
  public final MultiImageView multiplyPpn;

  @NonNull
  public final MultiImageView multiplyPropose;

  @NonNull
  public final MultiImageView multiplyRecord;

  @NonNull
  public final EditText ppn;

  @NonNull
  public final LinearLayout ppnBox;

  @NonNull
  public final TextView ppnText;

  @NonNull
  public final EditText propose;

  @NonNull
  public final TextView proposeText;

  @NonNull
  public final EditText record;

  @NonNull
  public final TextView recordText;

  /**
   * release and save are separate Buttons; this class attaches no listeners to them or to any
   * other view.
   */
  @NonNull
  public final Button release;

  @NonNull
  public final Button save;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout wayBox;

  /**
   * Called only from bind once all eighteen lookups have succeeded; the assignments below just
   * store the references.
   */
  private ActivityPsyConsultAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull TextView date, @NonNull LinearLayout dateGroup, @NonNull TextView fullname,
      @NonNull MultiImageView multiplyPpn, @NonNull MultiImageView multiplyPropose,
      @NonNull MultiImageView multiplyRecord, @NonNull EditText ppn, @NonNull LinearLayout ppnBox,
      @NonNull TextView ppnText, @NonNull EditText propose, @NonNull TextView proposeText,
      @NonNull EditText record, @NonNull TextView recordText, @NonNull Button release,
      @NonNull Button save, @NonNull TitleBar titleBar, @NonNull LinearLayout wayBox) {
    this.rootView = rootView;
    this.add = add;
    this.date = date;
    this.dateGroup = dateGroup;
    this.fullname = fullname;
    this.multiplyPpn = multiplyPpn;
    this.multiplyPropose = multiplyPropose;
    this.multiplyRecord = multiplyRecord;
    this.ppn = ppn;
    this.ppnBox = ppnBox;
    this.ppnText = ppnText;
    this.propose = propose;
    this.proposeText = proposeText;
    this.record = record;
    this.recordText = recordText;
    this.release = release;
    this.save = save;
    this.titleBar = titleBar;
    this.wayBox = wayBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPsyConsultAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPsyConsultAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so the root is never added twice when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_psy_consult_add, parent, false);
    if (attachToParent) {
      // This branch calls addView on parent, so parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPsyConsultAddBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      // A view whose class differs from the local's type throws ClassCastException at the
      // assignment, before the null check.
      id = R.id.add;
      ImageView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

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

      // These IDs are camelCase, such as multiplyPpn, while date_group above uses an underscore;
      // the field names take the camelCase form either way.
      id = R.id.multiplyPpn;
      MultiImageView multiplyPpn = rootView.findViewById(id);
      if (multiplyPpn == null) {
        break missingId;
      }

      id = R.id.multiplyPropose;
      MultiImageView multiplyPropose = rootView.findViewById(id);
      if (multiplyPropose == null) {
        break missingId;
      }

      id = R.id.multiplyRecord;
      MultiImageView multiplyRecord = rootView.findViewById(id);
      if (multiplyRecord == null) {
        break missingId;
      }

      id = R.id.ppn;
      EditText ppn = rootView.findViewById(id);
      if (ppn == null) {
        break missingId;
      }

      id = R.id.ppnBox;
      LinearLayout ppnBox = rootView.findViewById(id);
      if (ppnBox == null) {
        break missingId;
      }

      id = R.id.ppnText;
      TextView ppnText = rootView.findViewById(id);
      if (ppnText == null) {
        break missingId;
      }

      id = R.id.propose;
      EditText propose = rootView.findViewById(id);
      if (propose == null) {
        break missingId;
      }

      id = R.id.proposeText;
      TextView proposeText = rootView.findViewById(id);
      if (proposeText == null) {
        break missingId;
      }

      id = R.id.record;
      EditText record = rootView.findViewById(id);
      if (record == null) {
        break missingId;
      }

      id = R.id.recordText;
      TextView recordText = rootView.findViewById(id);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.release;
      Button release = rootView.findViewById(id);
      if (release == null) {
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

      id = R.id.wayBox;
      LinearLayout wayBox = rootView.findViewById(id);
      if (wayBox == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ActivityPsyConsultAddBinding((LinearLayout) rootView, add, date, dateGroup,
          fullname, multiplyPpn, multiplyPropose, multiplyRecord, ppn, ppnBox, ppnText, propose,
          proposeText, record, recordText, release, save, titleBar, wayBox);
    }
    // id still holds the ID of the failed lookup, so a missing wayBox produces a message ending in
    // id/wayBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
