/*
 * Binds the personal data layout: its root LinearLayout and 28 child views. Of these, 20 are
 * LabelViews, five are LinearLayout containers, and the rest are a TextView, a Button and a
 * TitleBar. inflate builds the tree and passes it to bind, which can also be called directly on a
 * tree inflated from this layout. bind looks up the ids in alphabetical order of the field names
 * and constructs the object only when all 28 are found, so no public field is ever null.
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

public final class ActivityPersonalDataBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabelView address;

  /**
   * This is one of the five LinearLayout containers bound here, together with codeBox, eld,
   * eldService and health; the other views are typed more narrowly.
   */
  @NonNull
  public final LinearLayout basic;

  @NonNull
  public final LabelView birthday;

  @NonNull
  public final LabelView cc;

  @NonNull
  public final LabelView code;

  @NonNull
  public final LinearLayout codeBox;

  @NonNull
  public final LinearLayout eld;

  @NonNull
  public final LinearLayout eldService;

  @NonNull
  public final LabelView fullname;

  /**
   * A plain TextView rather than a LabelView. A view with this id of a class not assignable to
   * TextView fails the lookup with ClassCastException.
   */
  @NonNull
  public final TextView getCode;

  @NonNull
  public final LabelView head;

  @NonNull
  public final LinearLayout health;

  @NonNull
  public final LabelView hmNeeds;

  @NonNull
  public final LabelView iadl;

  @NonNull
  public final LabelView idCard;

  @NonNull
  public final LabelView kinship;

  @NonNull
  public final LabelView pa;

  @NonNull
  public final LabelView phone;

  @NonNull
  public final LabelView qrcode;

  @NonNull
  public final LabelView rl;

  /**
   * R.id.save is resolved only inside this root view, so a save view in another layout that shares
   * the id name does not interfere.
   */
  @NonNull
  public final Button save;

  @NonNull
  public final LabelView serviceIndustry;

  @NonNull
  public final LabelView servicePoint;

  @NonNull
  public final LabelView sex;

  @NonNull
  public final LabelView stature;

  @NonNull
  public final LabelView svc;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LabelView weight;

  /**
   * Takes the root and all 28 views positionally in field order. Adding a view means extending
   * this signature, the field list and the call in bind in the same order. Adjacent parameters of
   * the same type, such as the many LabelViews, would be swapped without any compile error if
   * misordered.
   */
  private ActivityPersonalDataBinding(@NonNull LinearLayout rootView, @NonNull LabelView address,
      @NonNull LinearLayout basic, @NonNull LabelView birthday, @NonNull LabelView cc,
      @NonNull LabelView code, @NonNull LinearLayout codeBox, @NonNull LinearLayout eld,
      @NonNull LinearLayout eldService, @NonNull LabelView fullname, @NonNull TextView getCode,
      @NonNull LabelView head, @NonNull LinearLayout health, @NonNull LabelView hmNeeds,
      @NonNull LabelView iadl, @NonNull LabelView idCard, @NonNull LabelView kinship,
      @NonNull LabelView pa, @NonNull LabelView phone, @NonNull LabelView qrcode,
      @NonNull LabelView rl, @NonNull Button save, @NonNull LabelView serviceIndustry,
      @NonNull LabelView servicePoint, @NonNull LabelView sex, @NonNull LabelView stature,
      @NonNull LabelView svc, @NonNull TitleBar titleBar, @NonNull LabelView weight) {
    this.rootView = rootView;
    this.address = address;
    this.basic = basic;
    this.birthday = birthday;
    this.cc = cc;
    this.code = code;
    this.codeBox = codeBox;
    this.eld = eld;
    this.eldService = eldService;
    this.fullname = fullname;
    this.getCode = getCode;
    this.head = head;
    this.health = health;
    this.hmNeeds = hmNeeds;
    this.iadl = iadl;
    this.idCard = idCard;
    this.kinship = kinship;
    this.pa = pa;
    this.phone = phone;
    this.qrcode = qrcode;
    this.rl = rl;
    this.save = save;
    this.serviceIndustry = serviceIndustry;
    this.servicePoint = servicePoint;
    this.sex = sex;
    this.stature = stature;
    this.svc = svc;
    this.titleBar = titleBar;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root has no parent-derived layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach off makes inflate return the layout root. When attachToParent is true the
    // root is added below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDataBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.address;
      // Each lookup searches rootView and all its descendants. A view found with this id that is
      // not a LabelView causes ClassCastException at the assignment, not a break.
      LabelView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.basic;
      LinearLayout basic = rootView.findViewById(id);
      if (basic == null) {
        break missingId;
      }

      id = R.id.birthday;
      LabelView birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.cc;
      LabelView cc = rootView.findViewById(id);
      if (cc == null) {
        break missingId;
      }

      id = R.id.code;
      LabelView code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      // Resource ids keep the layout's snake_case spelling while fields are camelCase, so code_box
      // binds to codeBox and eld_service to eldService.
      id = R.id.code_box;
      LinearLayout codeBox = rootView.findViewById(id);
      if (codeBox == null) {
        break missingId;
      }

      id = R.id.eld;
      LinearLayout eld = rootView.findViewById(id);
      if (eld == null) {
        break missingId;
      }

      id = R.id.eld_service;
      LinearLayout eldService = rootView.findViewById(id);
      if (eldService == null) {
        break missingId;
      }

      id = R.id.fullname;
      LabelView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.get_code;
      TextView getCode = rootView.findViewById(id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.head;
      LabelView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.health;
      LinearLayout health = rootView.findViewById(id);
      if (health == null) {
        break missingId;
      }

      id = R.id.hm_needs;
      LabelView hmNeeds = rootView.findViewById(id);
      if (hmNeeds == null) {
        break missingId;
      }

      id = R.id.iadl;
      LabelView iadl = rootView.findViewById(id);
      if (iadl == null) {
        break missingId;
      }

      id = R.id.id_card;
      LabelView idCard = rootView.findViewById(id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.kinship;
      LabelView kinship = rootView.findViewById(id);
      if (kinship == null) {
        break missingId;
      }

      id = R.id.pa;
      LabelView pa = rootView.findViewById(id);
      if (pa == null) {
        break missingId;
      }

      id = R.id.phone;
      LabelView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.qrcode;
      LabelView qrcode = rootView.findViewById(id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.rl;
      LabelView rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.service_industry;
      LabelView serviceIndustry = rootView.findViewById(id);
      if (serviceIndustry == null) {
        break missingId;
      }

      id = R.id.service_point;
      LabelView servicePoint = rootView.findViewById(id);
      if (servicePoint == null) {
        break missingId;
      }

      id = R.id.sex;
      LabelView sex = rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.stature;
      LabelView stature = rootView.findViewById(id);
      if (stature == null) {
        break missingId;
      }

      id = R.id.svc;
      LabelView svc = rootView.findViewById(id);
      if (svc == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.weight;
      LabelView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      // The cast succeeds only for a LinearLayout root. Any other root type gives a
      // ClassCastException here, after every one of the 28 lookups has already passed.
      return new ActivityPersonalDataBinding((LinearLayout) rootView, address, basic, birthday, cc,
          code, codeBox, eld, eldService, fullname, getCode, head, health, hmNeeds, iadl, idCard,
          kinship, pa, phone, qrcode, rl, save, serviceIndustry, servicePoint, sex, stature, svc,
          titleBar, weight);
    }
    // id holds the first failed id. If both phone and weight were absent, only phone is reported,
    // because the break happens at phone and weight is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
