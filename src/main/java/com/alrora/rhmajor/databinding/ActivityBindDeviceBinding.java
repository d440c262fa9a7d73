/*
 * Maps the activity_bind_device layout onto final fields: two buttons, the code input, the name
 * text, the list and the title bar. The one-argument inflate delegates to the three-argument one,
 * which inflates without attaching, optionally adds the root to a parent and calls bind. bind
 * fetches the six views by ID under the root and builds the instance through the private
 * constructor, so a binding never exists with one of those views missing.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

/**
 * Binds activity_bind_device (BindDeviceActivity and BindWbDeviceActivity). The screens
 * compare the texts of scan and bind with R.string.start_scan and R.string.bind, so the
 * first texts of these buttons must equal those strings (开始扫描, 绑定).
 */
public final class ActivityBindDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares its name with the static bind method below without conflict, because Java keeps field
   * and method names in separate namespaces.
   */
  @NonNull
  public final Button bind;

  @NonNull
  public final EditText deviceCode;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button scan;

  @NonNull
  public final TitleBar titleBar;

  /**
   * bind and scan are both Button parameters, so swapping them in the call from the static bind
   * would compile but exchange the two fields.
   */
  private ActivityBindDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button bind,
      @NonNull EditText deviceCode, @NonNull TextView deviceName, @NonNull RecyclerView recycler,
      @NonNull Button scan, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.bind = bind;
    this.deviceCode = deviceCode;
    this.deviceName = deviceName;
    this.recycler = recycler;
    this.scan = scan;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups follow alphabetical order of ID name: bind, deviceCode, deviceName, recycler, scan,
    // titleBar; with both scan and deviceName missing, the message names deviceName.
    missingId: {
      id = R.id.bind;
      Button bind = rootView.findViewById(id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.deviceCode;
      EditText deviceCode = rootView.findViewById(id);
      if (deviceCode == null) {
        break missingId;
      }

      id = R.id.deviceName;
      TextView deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.scan;
      Button scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root's cast to LinearLayout is checked only here, after all six lookups have
      // succeeded.
      return new ActivityBindDeviceBinding((LinearLayout) rootView, bind, deviceCode, deviceName,
          recycler, scan, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
