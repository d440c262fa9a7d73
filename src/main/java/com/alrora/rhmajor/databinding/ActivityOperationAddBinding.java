/*
 * Binds the operation-add layout, either by inflating it or by taking an already inflated tree,
 * and resolves its root LinearLayout and seven children into final typed fields. The inflate
 * overloads always finish by calling bind, so both routes share one lookup sequence. bind checks
 * the children in a fixed order, check_item first and titleBar last. It throws on the first one
 * that is absent instead of returning a partial object.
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
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.MultiImageView;
import com.alrora.rhmajor.view.TitleBar;

public final class ActivityOperationAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText checkItem;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateGroup;

  @NonNull
  public final MultiImageView multiply;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final Button save;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a view.
   */
  private ActivityOperationAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText checkItem, @NonNull TextView date, @NonNull LinearLayout dateGroup,
      @NonNull MultiImageView multiply, @NonNull EditText remarks, @NonNull Button save,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.checkItem = checkItem;
    this.date = date;
    this.dateGroup = dateGroup;
    this.multiply = multiply;
    this.remarks = remarks;
    this.save = save;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperationAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperationAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_operation_add, parent, false);
    // Adding after inflation keeps the returned root equal to the layout root. A null parent with
    // attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperationAddBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.check_item;
      // A view found with this id that is not an EditText throws ClassCastException at this
      // assignment rather than reaching the null check.
      EditText checkItem = rootView.findViewById(id);
      if (checkItem == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // Ids keep the layout's own snake_case spelling, so date_group binds to the dateGroup field
      // and check_item to checkItem.
      id = R.id.date_group;
      LinearLayout dateGroup = rootView.findViewById(id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.multiply;
      MultiImageView multiply = rootView.findViewById(id);
      if (multiply == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityOperationAddBinding((LinearLayout) rootView, checkItem, date, dateGroup,
          multiply, remarks, save, titleBar);
    }
    // getResourceName turns the failing id into its full resource name. When only save is absent,
    // the exception names a resource ending in id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
