/*
 * Holds typed, non-null references to the views of the activity_medical_file_details layout, so
 * callers need no casts or ID lookups. Callers either use an inflate overload, which builds the
 * view tree and passes its root to bind, or call bind on a tree they already have. bind finds
 * eighteen IDs under the root in a fixed order and throws on the first one missing. Only when
 * every lookup succeeds does the private constructor store the root and the views in final fields,
 * so every field of an existing instance is set.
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
import com.alrora.rhmajor.view.NineGridLayout;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityMedicalFileDetailsBinding implements ViewBinding {
  /**
   * The root is kept private and handed out only through getRoot, typed as the LinearLayout that
   * bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView eval;

  @NonNull
  public final LinearLayout evalBox;

  @NonNull
  public final TextView evalText;

  @NonNull
  public final NineGridLayout nineGridEval;

  @NonNull
  public final NineGridLayout nineGridRecipel;

  @NonNull
  public final NineGridLayout nineGridSymptom;

  @NonNull
  public final NineGridLayout nineGridWay;

  @NonNull
  public final TextView recipel;

  @NonNull
  public final LinearLayout recipelBox;

  @NonNull
  public final TextView recipelText;

  @NonNull
  public final TextView symptom;

  @NonNull
  public final TextView symptomText;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView way;

  @NonNull
  public final LinearLayout wayBox;

  @NonNull
  public final TextView wayText;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null.
   */
  private ActivityMedicalFileDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView eval, @NonNull LinearLayout evalBox, @NonNull TextView evalText,
      @NonNull NineGridLayout nineGridEval, @NonNull NineGridLayout nineGridRecipel,
      @NonNull NineGridLayout nineGridSymptom, @NonNull NineGridLayout nineGridWay,
      @NonNull TextView recipel, @NonNull LinearLayout recipelBox, @NonNull TextView recipelText,
      @NonNull TextView symptom, @NonNull TextView symptomText, @NonNull TextView time,
      @NonNull TitleBar titleBar, @NonNull TextView way, @NonNull LinearLayout wayBox,
      @NonNull TextView wayText) {
    this.rootView = rootView;
    this.button = button;
    this.eval = eval;
    this.evalBox = evalBox;
    this.evalText = evalText;
    this.nineGridEval = nineGridEval;
    this.nineGridRecipel = nineGridRecipel;
    this.nineGridSymptom = nineGridSymptom;
    this.nineGridWay = nineGridWay;
    this.recipel = recipel;
    this.recipelBox = recipelBox;
    this.recipelText = recipelText;
    this.symptom = symptom;
    this.symptomText = symptomText;
    this.time = time;
    this.titleBar = titleBar;
    this.way = way;
    this.wayBox = wayBox;
    this.wayText = wayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, so a caller who attaches it shows the views these
    // fields point to.
    return rootView;
  }

  @NonNull
  public static ActivityMedicalFileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedicalFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams from it.
    // attachToRoot stays false so that inflate returns the layout's own root, not the parent, and
    // bind always searches the right tree. Attaching is done by addView below instead.
    View root = inflater.inflate(R.layout.activity_medical_file_details, parent, false);
    // Precondition: attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedicalFileDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, for the error message.
    int id;
    // Each step sets id, finds the view under rootView, and breaks out on null. The IDs are
    // checked in alphabetical order, so only the first missing one is reported: if both evalBox
    // and time are absent, the message names evalBox.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.eval;
      TextView eval = rootView.findViewById(id);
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

      id = R.id.nineGridEval;
      NineGridLayout nineGridEval = rootView.findViewById(id);
      if (nineGridEval == null) {
        break missingId;
      }

      id = R.id.nineGridRecipel;
      NineGridLayout nineGridRecipel = rootView.findViewById(id);
      if (nineGridRecipel == null) {
        break missingId;
      }

      id = R.id.nineGridSymptom;
      NineGridLayout nineGridSymptom = rootView.findViewById(id);
      if (nineGridSymptom == null) {
        break missingId;
      }

      id = R.id.nineGridWay;
      NineGridLayout nineGridWay = rootView.findViewById(id);
      if (nineGridWay == null) {
        break missingId;
      }

      id = R.id.recipel;
      TextView recipel = rootView.findViewById(id);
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

      id = R.id.symptom;
      TextView symptom = rootView.findViewById(id);
      if (symptom == null) {
        break missingId;
      }

      id = R.id.symptomText;
      TextView symptomText = rootView.findViewById(id);
      if (symptomText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.way;
      TextView way = rootView.findViewById(id);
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

      // Reached only after all eighteen lookups succeed. The cast requires the layout's root to be
      // a LinearLayout; any other root type throws ClassCastException here rather than the
      // NullPointerException below.
      return new ActivityMedicalFileDetailsBinding((LinearLayout) rootView, button, eval, evalBox,
          evalText, nineGridEval, nineGridRecipel, nineGridSymptom, nineGridWay, recipel,
          recipelBox, recipelText, symptom, symptomText, time, titleBar, way, wayBox, wayText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing
    // evalText gives a message ending in id/evalText. It throws Resources.NotFoundException if
    // these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
