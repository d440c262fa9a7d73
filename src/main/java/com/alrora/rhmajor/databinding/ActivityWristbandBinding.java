/*
 * Wraps the activity_wristband layout in sixteen typed fields. The archives, estimate and records
 * groups each have a LinearLayout, a TextView and a RecyclerView, and records adds a recordsTitle
 * row. There are also a location row, two switch texts, a user name and the title bar. inflate
 * turns the layout into views, and bind resolves the sixteen IDs in field order, building the
 * object only when every one is present. All fields are final and public, and the root is
 * reachable only through getRoot.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityWristbandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three RecyclerViews are held here. bind attaches no adapters or layout managers, so the caller
   * supplies them for archivesRecycler, estimateRecycler and recordsRecycler.
   */
  @NonNull
  public final RecyclerView archivesRecycler;

  /**
   * archivesRoot, estimateRoot, locationRoot, recordsRoot and recordsTitle are all typed
   * LinearLayout. Changing any of those elements to another ViewGroup in the layout makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final LinearLayout archivesRoot;

  @NonNull
  public final TextView archivesText;

  @NonNull
  public final RecyclerView estimateRecycler;

  @NonNull
  public final LinearLayout estimateRoot;

  @NonNull
  public final TextView estimateText;

  @NonNull
  public final TextView location;

  @NonNull
  public final LinearLayout locationRoot;

  @NonNull
  public final RecyclerView recordsRecycler;

  @NonNull
  public final LinearLayout recordsRoot;

  @NonNull
  public final TextView recordsText;

  @NonNull
  public final LinearLayout recordsTitle;

  @NonNull
  public final TextView switchMember;

  @NonNull
  public final TextView switchSelf;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView userName;

  /**
   * Parameters follow the field order. Seven TextView, five LinearLayout and three RecyclerView
   * parameters share types, so reordering them here or in bind would still compile but assign the
   * wrong views.
   */
  private ActivityWristbandBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView archivesRecycler, @NonNull LinearLayout archivesRoot,
      @NonNull TextView archivesText, @NonNull RecyclerView estimateRecycler,
      @NonNull LinearLayout estimateRoot, @NonNull TextView estimateText,
      @NonNull TextView location, @NonNull LinearLayout locationRoot,
      @NonNull RecyclerView recordsRecycler, @NonNull LinearLayout recordsRoot,
      @NonNull TextView recordsText, @NonNull LinearLayout recordsTitle,
      @NonNull TextView switchMember, @NonNull TextView switchSelf, @NonNull TitleBar titleBar,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.archivesRecycler = archivesRecycler;
    this.archivesRoot = archivesRoot;
    this.archivesText = archivesText;
    this.estimateRecycler = estimateRecycler;
    this.estimateRoot = estimateRoot;
    this.estimateText = estimateText;
    this.location = location;
    this.locationRoot = locationRoot;
    this.recordsRecycler = recordsRecycler;
    this.recordsRoot = recordsRoot;
    this.recordsText = recordsText;
    this.recordsTitle = recordsTitle;
    this.switchMember = switchMember;
    this.switchSelf = switchSelf;
    this.titleBar = titleBar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWristbandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWristbandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added afterwards,
    // so bind always gets the layout's own LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_wristband, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWristbandBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order decides the report. If archivesRecycler and userName are both absent, the
      // message names archivesRecycler, and userName is never searched.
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

      id = R.id.archivesText;
      TextView archivesText = rootView.findViewById(id);
      if (archivesText == null) {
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

      id = R.id.estimateText;
      TextView estimateText = rootView.findViewById(id);
      if (estimateText == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationRoot;
      LinearLayout locationRoot = rootView.findViewById(id);
      if (locationRoot == null) {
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

      id = R.id.recordsText;
      TextView recordsText = rootView.findViewById(id);
      if (recordsText == null) {
        break missingId;
      }

      id = R.id.recordsTitle;
      LinearLayout recordsTitle = rootView.findViewById(id);
      if (recordsTitle == null) {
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

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // All sixteen lookups passed; the cast presumes the layout's root element is a LinearLayout.
      return new ActivityWristbandBinding((LinearLayout) rootView, archivesRecycler, archivesRoot,
          archivesText, estimateRecycler, estimateRoot, estimateText, location, locationRoot,
          recordsRecycler, recordsRoot, recordsText, recordsTitle, switchMember, switchSelf,
          titleBar, userName);
    }
    // After a break, id is the last assigned ID, the one whose lookup returned null;
    // getResourceName renders it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
