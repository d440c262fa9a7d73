/*
 * Gives typed access to the activity_medical_file_add layout: a LinearLayout root and twenty-one
 * child views. Most form four parallel groups named eval, recipel, symptom and way. Each group has
 * an EditText, a TextView and a MultiImageView, plus a LinearLayout box for every group but
 * symptom. An add ImageView, a date TextView with dateGroup, a fullname TextView, a save Button
 * and a TitleBar complete the set. inflate passes the inflated root to bind, which resolves all
 * twenty-one ids in a fixed order and returns a binding only when none is absent.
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

public final class ActivityMedicalFileAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageView under R.id.add; it is the only ImageView this binding exposes.
   */
  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  /**
   * eval, recipel, symptom and way are the four EditTexts. Each pairs with a TextView named with a
   * Text suffix and a MultiImageView named with a multiply prefix.
   */
  @NonNull
  public final EditText eval;

  /**
   * evalBox, recipelBox and wayBox are LinearLayouts found independently of the EditText each is
   * named after, and bind does not check that one contains the other.
   */
  @NonNull
  public final LinearLayout evalBox;

  @NonNull
  public final TextView evalText;

  /**
   * Plain TextView that belongs to none of the four groups.
   */
  @NonNull
  public final TextView fullname;

  /**
   * Four MultiImageView fields, one per group. Because they share one type, swapping two of their
   * ids in the layout would not make bind fail.
   */
  @NonNull
  public final MultiImageView multiplyEval;

  @NonNull
  public final MultiImageView multiplyRecipel;

  @NonNull
  public final MultiImageView multiplySymptom;

  @NonNull
  public final MultiImageView multiplyWay;

  @NonNull
  public final EditText recipel;

  @NonNull
  public final LinearLayout recipelBox;

  @NonNull
  public final TextView recipelText;

  @NonNull
  public final Button save;

  @NonNull
  public final EditText symptom;

  @NonNull
  public final TextView symptomText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final EditText way;

  @NonNull
  public final LinearLayout wayBox;

  @NonNull
  public final TextView wayText;

  /**
   * Twenty-two parameters, in the same order that bind passes them. Neighbouring parameters often
   * share a type, so a misordered argument still compiles and swaps two views.
   */
  private ActivityMedicalFileAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull TextView date, @NonNull LinearLayout dateGroup, @NonNull EditText eval,
      @NonNull LinearLayout evalBox, @NonNull TextView evalText, @NonNull TextView fullname,
      @NonNull MultiImageView multiplyEval, @NonNull MultiImageView multiplyRecipel,
      @NonNull MultiImageView multiplySymptom, @NonNull MultiImageView multiplyWay,
      @NonNull EditText recipel, @NonNull LinearLayout recipelBox, @NonNull TextView recipelText,
      @NonNull Button save, @NonNull EditText symptom, @NonNull TextView symptomText,
      @NonNull TitleBar titleBar, @NonNull EditText way, @NonNull LinearLayout wayBox,
      @NonNull TextView wayText) {
    this.rootView = rootView;
    this.add = add;
    this.date = date;
    this.dateGroup = dateGroup;
    this.eval = eval;
    this.evalBox = evalBox;
    this.evalText = evalText;
    this.fullname = fullname;
    this.multiplyEval = multiplyEval;
    this.multiplyRecipel = multiplyRecipel;
    this.multiplySymptom = multiplySymptom;
    this.multiplyWay = multiplyWay;
    this.recipel = recipel;
    this.recipelBox = recipelBox;
    this.recipelText = recipelText;
    this.save = save;
    this.symptom = symptom;
    this.symptomText = symptomText;
    this.titleBar = titleBar;
    this.way = way;
    this.wayBox = wayBox;
    this.wayText = wayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedicalFileAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false so the returned view is the layout root, which bind searches and
   * casts. Attaching happens afterwards through addView and needs a non-null parent. If bind then
   * throws, the root is already attached.
   */
  @NonNull
  public static ActivityMedicalFileAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_medical_file_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, from add first to wayText last. Example: if everything through
   * recipelText is found but save is absent, the fifteenth check breaks with id equal to
   * R.id.save. The symptom, titleBar and way views are then never searched.
   */
  @NonNull
  public static ActivityMedicalFileAddBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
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

      id = R.id.eval;
      EditText eval = rootView.findViewById(id);
      if (eval == null) {
        break missingId;
      }

      id = R.id.evalBox;
      LinearLayout evalBox = rootView.findViewById(id);
      if (evalBox == null) {
        break missingId;
      }

      id = R.id.evalText;
      TextView evalText = rootView.findViewById(id);
      if (evalText == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.multiplyEval;
      MultiImageView multiplyEval = rootView.findViewById(id);
      if (multiplyEval == null) {
        break missingId;
      }

      id = R.id.multiplyRecipel;
      MultiImageView multiplyRecipel = rootView.findViewById(id);
      if (multiplyRecipel == null) {
        break missingId;
      }

      id = R.id.multiplySymptom;
      MultiImageView multiplySymptom = rootView.findViewById(id);
      if (multiplySymptom == null) {
        break missingId;
      }

      id = R.id.multiplyWay;
      MultiImageView multiplyWay = rootView.findViewById(id);
      if (multiplyWay == null) {
        break missingId;
      }

      id = R.id.recipel;
      EditText recipel = rootView.findViewById(id);
      if (recipel == null) {
        break missingId;
      }

      id = R.id.recipelBox;
      LinearLayout recipelBox = rootView.findViewById(id);
      if (recipelBox == null) {
        break missingId;
      }

      id = R.id.recipelText;
      TextView recipelText = rootView.findViewById(id);
      if (recipelText == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.symptom;
      EditText symptom = rootView.findViewById(id);
      if (symptom == null) {
        break missingId;
      }

      id = R.id.symptomText;
      TextView symptomText = rootView.findViewById(id);
      if (symptomText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.way;
      EditText way = rootView.findViewById(id);
      if (way == null) {
        break missingId;
      }

      id = R.id.wayBox;
      LinearLayout wayBox = rootView.findViewById(id);
      if (wayBox == null) {
        break missingId;
      }

      id = R.id.wayText;
      TextView wayText = rootView.findViewById(id);
      if (wayText == null) {
        break missingId;
      }

      // Reached only once all twenty-one lookups succeed. The cast then requires the root itself
      // to be a LinearLayout; otherwise it throws ClassCastException rather than the
      // NullPointerException below.
      return new ActivityMedicalFileAddBinding((LinearLayout) rootView, add, date, dateGroup, eval,
          evalBox, evalText, fullname, multiplyEval, multiplyRecipel, multiplySymptom, multiplyWay,
          recipel, recipelBox, recipelText, save, symptom, symptomText, titleBar, way, wayBox,
          wayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
