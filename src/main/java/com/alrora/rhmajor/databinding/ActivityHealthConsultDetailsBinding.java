/*
 * Exposes the thirteen required child views of the activity_health_consult_details layout as final
 * typed fields, several of them plain TextViews alongside a NineGridLayout, a QMUIEmptyView and a
 * SmartRefreshLayout. inflate builds the tree and passes its root to bind. bind resolves each id
 * in turn and either throws naming the first absent one or passes all thirteen to the private
 * constructor. Since that constructor is reachable only from bind, every field of an instance is
 * non-null, and getRoot returns the LinearLayout bind was given.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.NineGridLayout;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityHealthConsultDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final NineGridLayout nineGrid;

  @NonNull
  public final EditText query;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView save;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView userName;

  /**
   * Parameter order matches both the field order and the argument order in bind. Because seven of
   * these parameters are TextViews, swapping two of them would still compile but would bind the
   * wrong view to a field.
   */
  private ActivityHealthConsultDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull QMUIEmptyView emptyView,
      @NonNull NineGridLayout nineGrid, @NonNull EditText query, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull TextView reply, @NonNull TextView save,
      @NonNull LinearLayout search, @NonNull TextView time, @NonNull TitleBar titleBar,
      @NonNull TextView tvTitle, @NonNull TextView userName) {
    this.rootView = rootView;
    this.content = content;
    this.emptyView = emptyView;
    this.nineGrid = nineGrid;
    this.query = query;
    this.recycler = recycler;
    this.refresh = refresh;
    this.reply = reply;
    this.save = save;
    this.search = search;
    this.time = time;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthConsultDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthConsultDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true, the root is added to parent with
    // addView, so parent must then be non-null. Passing parent anyway lets it supply layout params
    // for the root.
    View root = inflater.inflate(R.layout.activity_health_consult_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthConsultDetailsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported in the exception below.
    int id;
    // All thirteen lookups must succeed, and they run in the written order from content to
    // userName. The first null ends the block with id still set to it, so if save and time were
    // both missing, only save would be reported.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emptyView;
      QMUIEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.nineGrid;
      NineGridLayout nineGrid = rootView.findViewById(id);
      if (nineGrid == null) {
        break missingId;
      }

      id = R.id.query;
      EditText query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = rootView.findViewById(id);
      if (search == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      return new ActivityHealthConsultDetailsBinding((LinearLayout) rootView, content, emptyView,
          nineGrid, query, recycler, refresh, reply, save, search, time, titleBar, tvTitle,
          userName);
    }
    // getResourceName turns the numeric id into its package-qualified resource name of the form
    // package:id/entry, so the message names the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
