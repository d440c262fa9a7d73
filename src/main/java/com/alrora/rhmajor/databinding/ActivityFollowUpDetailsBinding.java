package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

/**
 * Binds activity_follow_up_details (FollowUpAddActivity and FollowUpDetailsActivity): member,
 * visit type, time, reason and remarks; refuse is shown only for a visit awaiting an answer.
 */
public final class ActivityFollowUpDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final EditText content;

  @NonNull
  public final LinearLayout contentBox;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView memberText;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button refuse;

  @NonNull
  public final TextView remarkTitle;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final LinearLayout remarksBox;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView typeText;

  private ActivityFollowUpDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull EditText content, @NonNull LinearLayout contentBox, @NonNull TextView date,
      @NonNull LinearLayout dateGroup, @NonNull TextView fullname, @NonNull TextView memberText,
      @NonNull RadioGroup radioGroup, @NonNull Button refuse, @NonNull TextView remarkTitle,
      @NonNull EditText remarks, @NonNull LinearLayout remarksBox, @NonNull Button save,
      @NonNull TextView status, @NonNull TextView timeText, @NonNull TitleBar titleBar,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.add = add;
    this.content = content;
    this.contentBox = contentBox;
    this.date = date;
    this.dateGroup = dateGroup;
    this.fullname = fullname;
    this.memberText = memberText;
    this.radioGroup = radioGroup;
    this.refuse = refuse;
    this.remarkTitle = remarkTitle;
    this.remarks = remarks;
    this.remarksBox = remarksBox;
    this.save = save;
    this.status = status;
    this.timeText = timeText;
    this.titleBar = titleBar;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowUpDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowUpDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_follow_up_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowUpDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = rootView.findViewById(id);
      if (add == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentBox;
      LinearLayout contentBox = rootView.findViewById(id);
      if (contentBox == null) {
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

      id = R.id.fullname;
      TextView fullname = rootView.findViewById(id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.memberText;
      TextView memberText = rootView.findViewById(id);
      if (memberText == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.refuse;
      Button refuse = rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.remarkTitle;
      TextView remarkTitle = rootView.findViewById(id);
      if (remarkTitle == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.remarksBox;
      LinearLayout remarksBox = rootView.findViewById(id);
      if (remarksBox == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.typeText;
      TextView typeText = rootView.findViewById(id);
      if (typeText == null) {
        break missingId;
      }

      return new ActivityFollowUpDetailsBinding((LinearLayout) rootView, add, content, contentBox,
          date, dateGroup, fullname, memberText, radioGroup, refuse, remarkTitle, remarks,
          remarksBox, save, status, timeText, titleBar, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
