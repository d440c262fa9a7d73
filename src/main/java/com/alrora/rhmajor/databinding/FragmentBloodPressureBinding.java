/*
 * Wraps the blood-pressure screen layout, a NestedScrollView, and exposes its fifteen children as
 * final public fields: a GaugeView, a RadioGroup with its left and right RadioButtons, a
 * RecyclerView, a save Button and nine TextViews. Each inflate overload inflates the layout
 * detached, attaches it to a parent on request, and hands it to bind. bind looks up the children
 * one by one in a fixed order, stops at the first one that is missing and throws with that view's
 * resource name, and otherwise passes all fifteen to the private constructor. An instance
 * therefore only ever holds non-null references, all taken from the same tree.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.GaugeView;

/**
 * Fields are public and final, so callers read the views directly and cannot swap them after bind.
 */
public final class FragmentBloodPressureBinding implements ViewBinding {
    /**
     * The root handed to bind; getRoot returns it so the caller can place the whole tree.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView deviceStatus;

    @NonNull
    public final TextView diastolicPressure;

    @NonNull
    public final GaugeView gauge;

    @NonNull
    public final TextView heartRate;

    @NonNull
    public final TextView langBroadcast;

    /**
     * leftSide and rightSide are looked up by their own ids, separately from radioGroup, so each
     * RadioButton reference works even though the two buttons also belong to the group.
     */
    @NonNull
    public final RadioButton leftSide;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final RadioButton rightSide;

    @NonNull
    public final Button save;

    @NonNull
    public final TextView switchMember;

    @NonNull
    public final TextView switchSelf;

    @NonNull
    public final TextView systolicPressure;

    @NonNull
    public final TextView trend;

    @NonNull
    public final TextView userName;

    /**
     * Private so that instances come only from bind, after all fifteen lookups have succeeded.
     */
    private FragmentBloodPressureBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView deviceStatus, @NonNull TextView diastolicPressure,
            @NonNull GaugeView gauge, @NonNull TextView heartRate, @NonNull TextView langBroadcast,
            @NonNull RadioButton leftSide, @NonNull RadioGroup radioGroup,
            @NonNull RecyclerView recycler, @NonNull RadioButton rightSide, @NonNull Button save,
            @NonNull TextView switchMember, @NonNull TextView switchSelf,
            @NonNull TextView systolicPressure, @NonNull TextView trend,
            @NonNull TextView userName) {
        this.rootView = rootView;
        this.deviceStatus = deviceStatus;
        this.diastolicPressure = diastolicPressure;
        this.gauge = gauge;
        this.heartRate = heartRate;
        this.langBroadcast = langBroadcast;
        this.leftSide = leftSide;
        this.radioGroup = radioGroup;
        this.recycler = recycler;
        this.rightSide = rightSide;
        this.save = save;
        this.switchMember = switchMember;
        this.switchSelf = switchSelf;
        this.systolicPressure = systolicPressure;
        this.trend = trend;
        this.userName = userName;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attach off, producing a detached tree with no
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off returns the layout root rather than the parent, which bind
        // casts to NestedScrollView.
        View root = inflater.inflate(R.layout.fragment_blood_pressure, parent, false);
        // A true flag requires a non-null parent; otherwise addView throws NullPointerException
        // before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBloodPressureBinding bind(@NonNull View rootView) {

        // Reassigned before each lookup so that, when the block is left early, it still holds the
        // id that failed.
        int id;
        // A break from any check skips the constructor and reaches the exception; the return at
        // the end of the block is the only normal exit.
        missingId: {
            id = R.id.deviceStatus;
            // findViewById searches rootView and all its descendants, so children nested at any
            // depth are found.
            TextView deviceStatus = rootView.findViewById(id);
            if (deviceStatus == null) {
                break missingId;
            }

            id = R.id.diastolicPressure;
            TextView diastolicPressure = rootView.findViewById(id);
            if (diastolicPressure == null) {
                break missingId;
            }

            id = R.id.gauge;
            // A view with this id that is not a GaugeView would make the assignment throw
            // ClassCastException rather than take the missing-view path.
            GaugeView gauge = rootView.findViewById(id);
            if (gauge == null) {
                break missingId;
            }

            id = R.id.heartRate;
            TextView heartRate = rootView.findViewById(id);
            if (heartRate == null) {
                break missingId;
            }

            id = R.id.langBroadcast;
            TextView langBroadcast = rootView.findViewById(id);
            if (langBroadcast == null) {
                break missingId;
            }

            id = R.id.leftSide;
            RadioButton leftSide = rootView.findViewById(id);
            // Example: if the first five views are found but leftSide is absent, id is
            // R.id.leftSide at the break, radioGroup and later views are never looked up, and the
            // exception names leftSide.
            if (leftSide == null) {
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

            id = R.id.rightSide;
            RadioButton rightSide = rootView.findViewById(id);
            if (rightSide == null) {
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

            id = R.id.systolicPressure;
            TextView systolicPressure = rootView.findViewById(id);
            if (systolicPressure == null) {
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

            // The root cast throws ClassCastException if the layout's top view is not a
            // NestedScrollView.
            return new FragmentBloodPressureBinding((NestedScrollView) rootView, deviceStatus,
                    diastolicPressure, gauge, heartRate, langBroadcast, leftSide, radioGroup,
                    recycler, rightSide, save, switchMember, switchSelf, systolicPressure, trend,
                    userName);
        }
        // getResourceName gives the full package:type/entry name, so the message names the view
        // rather than printing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
