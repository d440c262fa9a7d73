/*
 * Exposes the twenty-one views of the activity_member_details layout as typed final fields. They
 * include four container and RecyclerView pairs named archives, estimate, phr and records, a
 * QMUIRoundButton, and a NestedRecyclerView for tags. An inflate overload builds the layout and
 * passes its root to bind, or bind wraps a tree the caller already has. bind looks up every ID in
 * a fixed order and throws on the first absent one, so a returned instance never holds a null
 * field.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.NestedRecyclerView;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityMemberDetailsBinding implements ViewBinding {
  /**
   * Private, and handed out only through getRoot, typed as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A QMUIRoundButton from the QMUI library, so callers get that widget's API and not just
   * Button's. Its layout ID is add_tag, and bind maps it to this camelCase name.
   */
  @NonNull
  public final QMUIRoundButton addTag;

  @NonNull
  public final RecyclerView archivesRecycler;

  @NonNull
  public final LinearLayout archivesRoot;

  @NonNull
  public final TextView chatExchange;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RecyclerView estimateRecycler;

  @NonNull
  public final LinearLayout estimateRoot;

  @NonNull
  public final TextView follow;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ImageView headurl;

  @NonNull
  public final Button monitorData;

  @NonNull
  public final RelativeLayout monitorRoot;

  @NonNull
  public final TextView phoneContact;

  @NonNull
  public final RecyclerView phrRecycler;

  @NonNull
  public final LinearLayout phrRoot;

  @NonNull
  public final RecyclerView recordsRecycler;

  @NonNull
  public final LinearLayout recordsRoot;

  @NonNull
  public final LinearLayout recordsTitle;

  /**
   * Typed as the app's NestedRecyclerView rather than a plain RecyclerView, so the view with this
   * ID must be of that class or a subclass of it.
   */
  @NonNull
  public final NestedRecyclerView tagRecycler;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RelativeLayout userInfo;

  /**
   * Private, so instances exist only through bind, after every view has been found.
   */
  private ActivityMemberDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton addTag, @NonNull RecyclerView archivesRecycler,
      @NonNull LinearLayout archivesRoot, @NonNull TextView chatExchange, @NonNull TextView desc,
      @NonNull RecyclerView estimateRecycler, @NonNull LinearLayout estimateRoot,
      @NonNull TextView follow, @NonNull TextView fullname, @NonNull ImageView headurl,
      @NonNull Button monitorData, @NonNull RelativeLayout monitorRoot,
      @NonNull TextView phoneContact, @NonNull RecyclerView phrRecycler,
      @NonNull LinearLayout phrRoot, @NonNull RecyclerView recordsRecycler,
      @NonNull LinearLayout recordsRoot, @NonNull LinearLayout recordsTitle,
      @NonNull NestedRecyclerView tagRecycler, @NonNull TitleBar titleBar,
      @NonNull RelativeLayout userInfo) {
    this.rootView = rootView;
    this.addTag = addTag;
    this.archivesRecycler = archivesRecycler;
    this.archivesRoot = archivesRoot;
    this.chatExchange = chatExchange;
    this.desc = desc;
    this.estimateRecycler = estimateRecycler;
    this.estimateRoot = estimateRoot;
    this.follow = follow;
    this.fullname = fullname;
    this.headurl = headurl;
    this.monitorData = monitorData;
    this.monitorRoot = monitorRoot;
    this.phoneContact = phoneContact;
    this.phrRecycler = phrRecycler;
    this.phrRoot = phrRoot;
    this.recordsRecycler = recordsRecycler;
    this.recordsRoot = recordsRoot;
    this.recordsTitle = recordsTitle;
    this.tagRecycler = tagRecycler;
    this.titleBar = titleBar;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams. Passing false keeps the returned view as the
    // layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_member_details, parent, false);
    // Precondition: attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the failing ID for
    // the error message.
    int id;
    // Lookups follow the alphabetical order of the layout IDs, from add_tag to user_info. Only the
    // first missing ID in that order is reported, even when several are absent. Snake-case IDs
    // such as chat_exchange and phone_contact land in camelCase fields.
    missingId: {
      id = R.id.add_tag;
      // findViewById's generic result is cast to the declared type on assignment. A view with this
      // ID but of another class throws ClassCastException here instead of being reported as
      // missing.
      QMUIRoundButton addTag = rootView.findViewById(id);
      if (addTag == null) {
        break missingId;
      }

      id = R.id.archivesRecycler;
      RecyclerView archivesRecycler = rootView.findViewById(id);
      if (archivesRecycler == null) {
        break missingId;
      }

      id = R.id.archivesRoot;
      LinearLayout archivesRoot = rootView.findViewById(id);
      if (archivesRoot == null) {
        break missingId;
      }

      id = R.id.chat_exchange;
      TextView chatExchange = rootView.findViewById(id);
      if (chatExchange == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.estimateRecycler;
      RecyclerView estimateRecycler = rootView.findViewById(id);
      if (estimateRecycler == null) {
        break missingId;
      }

      id = R.id.estimateRoot;
      LinearLayout estimateRoot = rootView.findViewById(id);
      if (estimateRoot == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.headurl;
      ImageView headurl = rootView.findViewById(id);
      if (headurl == null) {
        break missingId;
      }

      id = R.id.monitorData;
      Button monitorData = rootView.findViewById(id);
      if (monitorData == null) {
        break missingId;
      }

      id = R.id.monitorRoot;
      RelativeLayout monitorRoot = rootView.findViewById(id);
      if (monitorRoot == null) {
        break missingId;
      }

      id = R.id.phone_contact;
      TextView phoneContact = rootView.findViewById(id);
      if (phoneContact == null) {
        break missingId;
      }

      id = R.id.phrRecycler;
      RecyclerView phrRecycler = rootView.findViewById(id);
      if (phrRecycler == null) {
        break missingId;
      }

      id = R.id.phrRoot;
      LinearLayout phrRoot = rootView.findViewById(id);
      if (phrRoot == null) {
        break missingId;
      }

      id = R.id.recordsRecycler;
      RecyclerView recordsRecycler = rootView.findViewById(id);
      if (recordsRecycler == null) {
        break missingId;
      }

      id = R.id.recordsRoot;
      LinearLayout recordsRoot = rootView.findViewById(id);
      if (recordsRoot == null) {
        break missingId;
      }

      id = R.id.recordsTitle;
      LinearLayout recordsTitle = rootView.findViewById(id);
      if (recordsTitle == null) {
        break missingId;
      }

      id = R.id.tagRecycler;
      NestedRecyclerView tagRecycler = rootView.findViewById(id);
      if (tagRecycler == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_info;
      RelativeLayout userInfo = rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      // Reached only when all twenty-one views were found. The cast requires the layout's root to
      // be a LinearLayout.
      return new ActivityMemberDetailsBinding((LinearLayout) rootView, addTag, archivesRecycler,
          archivesRoot, chatExchange, desc, estimateRecycler, estimateRoot, follow, fullname,
          headurl, monitorData, monitorRoot, phoneContact, phrRecycler, phrRoot, recordsRecycler,
          recordsRoot, recordsTitle, tagRecycler, titleBar, userInfo);
    }
    // getResourceName gives the full package:type/entry name, so a missing user_info view yields a
    // message ending in id/user_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
