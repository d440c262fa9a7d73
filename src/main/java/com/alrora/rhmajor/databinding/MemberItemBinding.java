/*
 * Holds typed references to the ten child views of the member_item layout, under a RelativeLayout
 * root. inflate builds the layout from R.layout.member_item and delegates to bind, and bind can
 * also wrap a view built elsewhere. bind checks each lookup in turn and builds the object only
 * when all ten are present. Otherwise it throws a NullPointerException naming the first missing
 * id. The public fields are final, so each binding stays tied to the views found at bind time.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

public final class MemberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnBox;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView edit;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView phone;

  @NonNull
  public final TextView push;

  @NonNull
  public final ImageView sendMessage;

  @NonNull
  public final LinearLayout textBox;

  @NonNull
  public final ImageView videoConsultation;

  /**
   * Private so that every instance passes through bind's null checks first.
   */
  private MemberItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnBox,
      @NonNull TextView delete, @NonNull TextView edit, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull ImageView phone, @NonNull TextView push,
      @NonNull ImageView sendMessage, @NonNull LinearLayout textBox,
      @NonNull ImageView videoConsultation) {
    this.rootView = rootView;
    this.btnBox = btnBox;
    this.delete = delete;
    this.edit = edit;
    this.icon = icon;
    this.name = name;
    this.phone = phone;
    this.push = push;
    this.sendMessage = sendMessage;
    this.textBox = textBox;
    this.videoConsultation = videoConsultation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each R.id name here must match an android:id in the layout exactly as written there, for
    // example btnBox but send_message. A mismatch makes the lookup return null, and bind throws
    // naming that id. Order decides which missing id is reported first.
    missingId: {
      id = R.id.btnBox;
      RelativeLayout btnBox = rootView.findViewById(id);
      if (btnBox == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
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

      id = R.id.phone;
      ImageView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.push;
      TextView push = rootView.findViewById(id);
      if (push == null) {
        break missingId;
      }

      id = R.id.send_message;
      ImageView sendMessage = rootView.findViewById(id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.textBox;
      LinearLayout textBox = rootView.findViewById(id);
      if (textBox == null) {
        break missingId;
      }

      id = R.id.video_consultation;
      ImageView videoConsultation = rootView.findViewById(id);
      if (videoConsultation == null) {
        break missingId;
      }

      // Reached only with all ten views non-null. The root is cast to RelativeLayout here, so any
      // other root type throws ClassCastException.
      return new MemberItemBinding((RelativeLayout) rootView, btnBox, delete, edit, icon, name,
          phone, push, sendMessage, textBox, videoConsultation);
    }
    // Reached only through a break. id still holds the failed lookup, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
