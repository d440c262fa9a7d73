/*
 * Holds typed references to the fifteen views of the activity_practice_info layout, ten of them
 * LabelView fields, plus the root LinearLayout. Callers get an instance from inflate, which
 * inflates the layout and delegates to bind, or they call bind on a root that is already inflated.
 * bind resolves each view by ID in a fixed order and builds the binding only when all fifteen are
 * found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing ID.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.LabelView;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityPracticeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabelView address;

  @NonNull
  public final TextView auditStatus;

  @NonNull
  public final LinearLayout basic;

  @NonNull
  public final LabelView department;

  @NonNull
  public final LabelView job;

  @NonNull
  public final LabelView mechanismCategory;

  @NonNull
  public final LinearLayout organ;

  @NonNull
  public final LabelView otherCert;

  @NonNull
  public final LabelView pa;

  @NonNull
  public final LabelView practiceAttr;

  @NonNull
  public final LabelView practiceCert;

  @NonNull
  public final LabelView practiceField;

  @NonNull
  public final LabelView practiceOrganization;

  @NonNull
  public final Button save;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The parameters follow the order in which bind resolves the views, and each is assigned once to
   * a final field.
   */
  private ActivityPracticeInfoBinding(@NonNull LinearLayout rootView, @NonNull LabelView address,
      @NonNull TextView auditStatus, @NonNull LinearLayout basic, @NonNull LabelView department,
      @NonNull LabelView job, @NonNull LabelView mechanismCategory, @NonNull LinearLayout organ,
      @NonNull LabelView otherCert, @NonNull LabelView pa, @NonNull LabelView practiceAttr,
      @NonNull LabelView practiceCert, @NonNull LabelView practiceField,
      @NonNull LabelView practiceOrganization, @NonNull Button save, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.address = address;
    this.auditStatus = auditStatus;
    this.basic = basic;
    this.department = department;
    this.job = job;
    this.mechanismCategory = mechanismCategory;
    this.organ = organ;
    this.otherCert = otherCert;
    this.pa = pa;
    this.practiceAttr = practiceAttr;
    this.practiceCert = practiceCert;
    this.practiceField = practiceField;
    this.practiceOrganization = practiceOrganization;
    this.save = save;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPracticeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPracticeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the explicit addView below is the only
    // place the root can join the parent.
    View root = inflater.inflate(R.layout.activity_practice_info, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true requires a non-null parent, because addView is invoked on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPracticeInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its ID.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants. A view found under this ID whose class
      // differs from the local's type fails with ClassCastException at the assignment instead of
      // reaching the null check.
      id = R.id.address;
      LabelView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.audit_status;
      TextView auditStatus = rootView.findViewById(id);
      if (auditStatus == null) {
        break missingId;
      }

      id = R.id.basic;
      LinearLayout basic = rootView.findViewById(id);
      if (basic == null) {
        break missingId;
      }

      id = R.id.department;
      LabelView department = rootView.findViewById(id);
      if (department == null) {
        break missingId;
      }

      id = R.id.job;
      LabelView job = rootView.findViewById(id);
      if (job == null) {
        break missingId;
      }

      id = R.id.mechanism_category;
      LabelView mechanismCategory = rootView.findViewById(id);
      if (mechanismCategory == null) {
        break missingId;
      }

      id = R.id.organ;
      LinearLayout organ = rootView.findViewById(id);
      if (organ == null) {
        break missingId;
      }

      id = R.id.other_cert;
      LabelView otherCert = rootView.findViewById(id);
      if (otherCert == null) {
        break missingId;
      }

      id = R.id.pa;
      LabelView pa = rootView.findViewById(id);
      if (pa == null) {
        break missingId;
      }

      id = R.id.practice_attr;
      LabelView practiceAttr = rootView.findViewById(id);
      if (practiceAttr == null) {
        break missingId;
      }

      id = R.id.practice_cert;
      LabelView practiceCert = rootView.findViewById(id);
      if (practiceCert == null) {
        break missingId;
      }

      id = R.id.practice_field;
      LabelView practiceField = rootView.findViewById(id);
      if (practiceField == null) {
        break missingId;
      }

      id = R.id.practice_organization;
      LabelView practiceOrganization = rootView.findViewById(id);
      if (practiceOrganization == null) {
        break missingId;
      }

      // R.id.save and R.id.titleBar are the same constants used by the other bindings in this
      // package. The lookup is scoped to rootView, so it finds only this layout's views.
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

      // The cast to LinearLayout fails with ClassCastException when the root is any other view
      // type.
      return new ActivityPracticeInfoBinding((LinearLayout) rootView, address, auditStatus, basic,
          department, job, mechanismCategory, organ, otherCert, pa, practiceAttr, practiceCert,
          practiceField, practiceOrganization, save, titleBar);
    }
    // For a missing job view the message reads "Missing required view with ID: " followed by a
    // package:id/job resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
