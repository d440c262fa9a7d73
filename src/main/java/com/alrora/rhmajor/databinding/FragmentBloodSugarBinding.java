/*
 * Wraps the blood-sugar screen layout, a NestedScrollView, and exposes its ten children as final
 * public fields: a DiskView, a FlowRadioGroup, a RecyclerView, a save Button and six TextViews.
 * Both inflate overloads inflate the layout detached, attach it to a parent only on request, and
 * pass it to bind. bind looks up each child in a fixed order, builds the holder only after every
 * lookup succeeds, and otherwise throws with the resource name of the first missing view. Field
 * values are fixed at construction and all come from the same tree.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.DiskView;
import com.alrora.rhmajor.view.FlowRadioGroup;

public final class FragmentBloodSugarBinding implements ViewBinding {
    /**
     * The view given to bind, returned unchanged by getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView deviceStatus;

    /**
     * Named gauge like the pressure screen's field, but typed as DiskView here, so code shared
     * between the two screens cannot treat the fields as one type.
     */
    @NonNull
    public final DiskView gauge;

    @NonNull
    public final TextView langBroadcast;

    @NonNull
    public final FlowRadioGroup radioGroup;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final Button save;

    @NonNull
    public final TextView switchMember;

    @NonNull
    public final TextView switchSelf;

    @NonNull
    public final TextView trend;

    @NonNull
    public final TextView userName;

    /**
     * Private so that instances exist only once bind has found all ten children.
     */
    private FragmentBloodSugarBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView deviceStatus, @NonNull DiskView gauge,
            @NonNull TextView langBroadcast, @NonNull FlowRadioGroup radioGroup,
            @NonNull RecyclerView recycler, @NonNull Button save, @NonNull TextView switchMember,
            @NonNull TextView switchSelf, @NonNull TextView trend, @NonNull TextView userName) {
        this.rootView = rootView;
        this.deviceStatus = deviceStatus;
        this.gauge = gauge;
        this.langBroadcast = langBroadcast;
        this.radioGroup = radioGroup;
        this.recycler = recycler;
        this.save = save;
        this.switchMember = switchMember;
        this.switchSelf = switchSelf;
        this.trend = trend;
        this.userName = userName;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBloodSugarBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach off, giving a detached tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so that the returned view is the layout root, which bind
        // casts.
        View root = inflater.inflate(R.layout.fragment_blood_sugar, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBloodSugarBinding bind(@NonNull View rootView) {

        // Set before every lookup so that after a break it holds the id that was not found.
        int id;
        // A break from any check skips the return and goes to the exception below.
        missingId: {
            id = R.id.deviceStatus;
            TextView deviceStatus = rootView.findViewById(id);
            if (deviceStatus == null) {
                break missingId;
            }

            id = R.id.gauge;
            DiskView gauge = rootView.findViewById(id);
            if (gauge == null) {
                break missingId;
            }

            id = R.id.langBroadcast;
            TextView langBroadcast = rootView.findViewById(id);
            if (langBroadcast == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            // A view with this id of another class would throw ClassCastException here instead of
            // reaching the missing-view path.
            FlowRadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
                // Example: if deviceStatus through radioGroup are found but recycler is missing,
                // id equals R.id.recycler at the break, save and later views are never looked up,
                // and the message names recycler.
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

            id = R.id.trend;
            TextView trend = rootView.findViewById(id);
            if (trend == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a NestedScrollView.
            return new FragmentBloodSugarBinding((NestedScrollView) rootView, deviceStatus, gauge,
                    langBroadcast, radioGroup, recycler, save, switchMember, switchSelf, trend,
                    userName);
        }
        // getResourceName gives the full package:type/entry name for the message, not the raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
