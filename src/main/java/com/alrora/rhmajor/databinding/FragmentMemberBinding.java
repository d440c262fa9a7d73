/*
 * Binds the fragment_member layout to typed, final fields: a FastIndexView, a radio group with two
 * radio buttons, a list and a text label. Both inflate overloads lead to bind. bind looks up the
 * six views in a fixed order and either builds the binding or throws, naming the first id that is
 * missing.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.FastIndexView;

public final class FragmentMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FastIndexView fastIndexView;

  @NonNull
  public final RadioButton followMember;

  @NonNull
  public final RadioButton manageMember;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tv;

  private FragmentMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull FastIndexView fastIndexView, @NonNull RadioButton followMember,
      @NonNull RadioButton manageMember, @NonNull RadioGroup radioGroup,
      @NonNull RecyclerView recycler, @NonNull TextView tv) {
    this.rootView = rootView;
    this.fastIndexView = fastIndexView;
    this.followMember = followMember;
    this.manageMember = manageMember;
    this.radioGroup = radioGroup;
    this.recycler = recycler;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only supplies layout parameters for the root. Attaching
    // happens in the addView below, which throws NullPointerException if attachToParent is true
    // but parent is null.
    View root = inflater.inflate(R.layout.fragment_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can report which one is missing.
    int id;
    missingId: {
      id = R.id.fastIndexView;
      FastIndexView fastIndexView = rootView.findViewById(id);
      if (fastIndexView == null) {
        break missingId;
      }

      // The radio buttons are found from the root, not from radioGroup. The check therefore only
      // needs them somewhere under rootView, not as children of the group.
      id = R.id.follow_member;
      RadioButton followMember = rootView.findViewById(id);
      if (followMember == null) {
        break missingId;
      }

      id = R.id.manage_member;
      RadioButton manageMember = rootView.findViewById(id);
      if (manageMember == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      return new FragmentMemberBinding((RelativeLayout) rootView, fastIndexView, followMember,
          manageMember, radioGroup, recycler, tv);
    }
    // The id still holds the failed lookup. For example, if only tv is absent, every earlier
    // lookup succeeds and the message names the tv id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
