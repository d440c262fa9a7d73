/*
 * Binds a bmi_item tree to six children: an icon and five text views for the name, value, unit,
 * evaluation and standard range. The inflate overloads create the tree and delegate to bind. bind
 * looks each child up and throws NullPointerException naming the first absent ID, so callers never
 * receive a binding with an unset field.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds bmi_item: icon, name, value, unit, evaluation and standard range of one
 * body-composition value.
 */
public final class BmiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eval;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView standard;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  private BmiItemBinding(@NonNull LinearLayout rootView, @NonNull TextView eval,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView standard,
      @NonNull TextView unit, @NonNull TextView value) {
    this.rootView = rootView;
    this.eval = eval;
    this.icon = icon;
    this.name = name;
    this.standard = standard;
    this.unit = unit;
    this.value = value;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout. This holds because bind cast the root
   * to LinearLayout before building the instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent for layout params and nothing attached.
   */
  @NonNull
  public static BmiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bmi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmiItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The checks run in field order eval, icon, name, standard, unit, value, so a layout lacking
    // both icon and unit reports icon.
    missingId: {
      id = R.id.eval;
      TextView eval = rootView.findViewById(id);
      if (eval == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.standard;
      TextView standard = rootView.findViewById(id);
      if (standard == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found. A non-LinearLayout root with all
      // IDs present fails with ClassCastException rather than the missing-view message.
      return new BmiItemBinding((LinearLayout) rootView, eval, icon, name, standard, unit, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
