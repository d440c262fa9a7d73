/*
 * Wraps the blood-pressure entry layout, a NestedScrollView holding a date TextView inside a
 * LinearLayout group, two RulerView inputs, a pulse EditText, a RadioGroup with left and right
 * RadioButtons, and a save Button. Both inflate overloads produce a detached tree, attach it to a
 * parent only on request, and pass it to bind. bind resolves the nine children in a fixed order
 * and builds the holder only when all are present, so no field of an instance is null.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.RulerView;

public final class FragmentBloodPressureEntryBinding implements ViewBinding {
    /**
     * The root passed to bind and returned as is by getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * date and dateGroup are looked up separately, so the TextView can be updated directly whether
     * or not it sits inside the group.
     */
    @NonNull
    public final TextView date;

    @NonNull
    public final LinearLayout dateGroup;

    @NonNull
    public final RulerView diastolicPressure;

    @NonNull
    public final RadioButton leftSide;

    @NonNull
    public final EditText pulse;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton rightSide;

    @NonNull
    public final Button save;

    @NonNull
    public final RulerView systolicPressure;

    /**
     * Private so that only bind, after all nine lookups succeed, can build an instance.
     */
    private FragmentBloodPressureEntryBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView date, @NonNull LinearLayout dateGroup,
            @NonNull RulerView diastolicPressure, @NonNull RadioButton leftSide,
            @NonNull EditText pulse, @NonNull RadioGroup radioGroup, @NonNull RadioButton rightSide,
            @NonNull Button save, @NonNull RulerView systolicPressure) {
        this.rootView = rootView;
        this.date = date;
        this.dateGroup = dateGroup;
        this.diastolicPressure = diastolicPressure;
        this.leftSide = leftSide;
        this.pulse = pulse;
        this.radioGroup = radioGroup;
        this.rightSide = rightSide;
        this.save = save;
        this.systolicPressure = systolicPressure;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBloodPressureEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attach off, so the result has no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBloodPressureEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that inflate returns the layout root; with attachToParent true the
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_blood_pressure_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBloodPressureEntryBinding bind(@NonNull View rootView) {

        // Tracks the id of the current lookup, so after a break it identifies the missing view.
        int id;
        // Any break leaves the block before the return and falls through to the exception.
        missingId: {
            id = R.id.date;
            TextView date = rootView.findViewById(id);
            if (date == null) {
                break missingId;
            }

            // The ids in this layout mix styles: date_group, diastolic_pressure and
            // systolic_pressure are snake case while their fields are camel case, so renaming one
            // side means editing both.
            id = R.id.date_group;
            LinearLayout dateGroup = rootView.findViewById(id);
            if (dateGroup == null) {
                break missingId;
            }

            id = R.id.diastolic_pressure;
            RulerView diastolicPressure = rootView.findViewById(id);
            if (diastolicPressure == null) {
                break missingId;
            }

            id = R.id.leftSide;
            RadioButton leftSide = rootView.findViewById(id);
            if (leftSide == null) {
                break missingId;
            }

            id = R.id.pulse;
            // Example: if date, dateGroup, diastolicPressure and leftSide are found but pulse is
            // absent, id is R.id.pulse at the break and the exception names pulse.
            EditText pulse = rootView.findViewById(id);
            if (pulse == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = rootView.findViewById(id);
            if (radioGroup == null) {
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

            id = R.id.systolic_pressure;
            RulerView systolicPressure = rootView.findViewById(id);
            if (systolicPressure == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a NestedScrollView.
            return new FragmentBloodPressureEntryBinding((NestedScrollView) rootView, date,
                    dateGroup, diastolicPressure, leftSide, pulse, radioGroup, rightSide, save,
                    systolicPressure);
        }
        // Converting the id to its resource name makes the message identify the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
