/*
 * Binds the fragment_kitchen_scale layout to typed, final fields: an editable value field, several
 * text labels, two separate lists, a save button, a clear image button and a unit box. inflate
 * loads the layout and calls bind. bind finds all thirteen views in declaration order and
 * constructs the binding only if none is missing; otherwise it throws with the first absent id.
 * The root is a NestedScrollView, and findViewById searches its whole subtree, so the views may
 * sit at any depth beneath it.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

public final class FragmentKitchenScaleBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton clearBtn;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final EditText editValue;

  @NonNull
  public final TextView food;

  @NonNull
  public final RecyclerView nutrientRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView switchSelf;

  @NonNull
  public final TextView unit;

  @NonNull
  public final LinearLayout unitBox;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView userName;

  private FragmentKitchenScaleBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton clearBtn, @NonNull TextView deviceStatus, @NonNull EditText editValue,
      @NonNull TextView food, @NonNull RecyclerView nutrientRecyclerView,
      @NonNull RecyclerView recyclerView, @NonNull Button save, @NonNull TextView switchMember,
      @NonNull TextView switchSelf, @NonNull TextView unit, @NonNull LinearLayout unitBox,
      @NonNull TextView unitText, @NonNull TextView userName) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.deviceStatus = deviceStatus;
    this.editValue = editValue;
    this.food = food;
    this.nutrientRecyclerView = nutrientRecyclerView;
    this.recyclerView = recyclerView;
    this.save = save;
    this.switchMember = switchMember;
    this.switchSelf = switchSelf;
    this.unit = unit;
    this.unitBox = unitBox;
    this.unitText = unitText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKitchenScaleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout parameters unresolved, and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKitchenScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. parent only shapes the root's layout parameters, and the
    // addView below attaches when asked. attachToParent true with a null parent throws
    // NullPointerException at that call.
    View root = inflater.inflate(R.layout.fragment_kitchen_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKitchenScaleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report which one is missing.
    int id;
    // The order of the lookups decides what the error reports. If unit and unitText are both
    // missing, the block breaks with id still set to R.id.unit, so only unit is named.
    missingId: {
      id = R.id.clearBtn;
      ImageButton clearBtn = rootView.findViewById(id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.deviceStatus;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      id = R.id.editValue;
      // The result is cast to EditText on assignment. A view with the editValue id but another
      // class throws ClassCastException here rather than reaching the missing-view message.
      EditText editValue = rootView.findViewById(id);
      if (editValue == null) {
        break missingId;
      }

      id = R.id.food;
      TextView food = rootView.findViewById(id);
      if (food == null) {
        break missingId;
      }

      id = R.id.nutrientRecyclerView;
      RecyclerView nutrientRecyclerView = rootView.findViewById(id);
      if (nutrientRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.switchMember;
      TextView switchMember = rootView.findViewById(id);
      if (switchMember == null) {
        break missingId;
      }

      id = R.id.switchSelf;
      TextView switchSelf = rootView.findViewById(id);
      if (switchSelf == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.unitBox;
      LinearLayout unitBox = rootView.findViewById(id);
      if (unitBox == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new FragmentKitchenScaleBinding((NestedScrollView) rootView, clearBtn, deviceStatus,
          editValue, food, nutrientRecyclerView, recyclerView, save, switchMember, switchSelf, unit,
          unitBox, unitText, userName);
    }
    // getResourceName maps the numeric id to a package:id/entry name for the message. It throws
    // Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
