/*
 * Inflates or wraps the item_input layout and exposes six child views as final fields: an edit
 * field, two text views, a radio group and two radio buttons. bind resolves each one by ID in
 * alphabetical order and throws on the first that is absent. Only when all six are found does it
 * cast the root to LinearLayout and call the private constructor.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

/**
 * Binds item_input: the field name with its value text, its input field or its yes/no
 * choice; the adapter shows one of the three.
 */
public final class ItemInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * edit, no, yes and the rest are non-null once built, because the constructor is reached only
   * after every lookup succeeds.
   */
  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioButton no;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView value;

  @NonNull
  public final RadioButton yes;

  private ItemInputBinding(@NonNull LinearLayout rootView, @NonNull EditText edit,
      @NonNull TextView name, @NonNull RadioButton no, @NonNull RadioGroup radioGroup,
      @NonNull TextView value, @NonNull RadioButton yes) {
    this.rootView = rootView;
    this.edit = edit;
    this.name = name;
    this.no = no;
    this.radioGroup = radioGroup;
    this.value = value;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInputBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.edit;
      // findViewById returns the first match in the tree, so a layout that repeats an ID binds to
      // whichever copy the search meets first.
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.no;
      RadioButton no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // yes is the last ID tried, so a layout that drops both yes and no reports no.
      id = R.id.yes;
      RadioButton yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      return new ItemInputBinding((LinearLayout) rootView, edit, name, no, radioGroup, value, yes);
    }
    // Reads the failing ID from id, which the break left at the value set just before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
