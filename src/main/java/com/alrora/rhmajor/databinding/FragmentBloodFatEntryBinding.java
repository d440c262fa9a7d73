/*
 * Wraps the blood-fat entry layout, a NestedScrollView holding four RulerView inputs (chol, hdl,
 * ldl, trig) and a save Button. Both inflate overloads inflate the layout detached, optionally add
 * it to a parent, and pass it to bind. bind looks up the five children in order and builds the
 * holder only when none is missing; otherwise it throws, naming the first missing id.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.RulerView;

public final class FragmentBloodFatEntryBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RulerView chol;

    @NonNull
    public final RulerView hdl;

    @NonNull
    public final RulerView ldl;

    @NonNull
    public final Button save;

    @NonNull
    public final RulerView trig;

    /**
     * Reached only from bind, so every argument has already been checked as non-null.
     */
    private FragmentBloodFatEntryBinding(@NonNull NestedScrollView rootView,
            @NonNull RulerView chol, @NonNull RulerView hdl, @NonNull RulerView ldl,
            @NonNull Button save, @NonNull RulerView trig) {
        this.rootView = rootView;
        this.chol = chol;
        this.hdl = hdl;
        this.ldl = ldl;
        this.save = save;
        this.trig = trig;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBloodFatEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBloodFatEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that inflate returns the layout's own root, which bind needs; a
        // true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_blood_fat_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBloodFatEntryBinding bind(@NonNull View rootView) {

        // Holds the id of the current lookup, so after a break it names the view that was missing.
        int id;
        // A break from any check jumps past the return to the exception below.
        missingId: {
            id = R.id.chol;
            RulerView chol = rootView.findViewById(id);
            if (chol == null) {
                break missingId;
            }

            id = R.id.hdl;
            RulerView hdl = rootView.findViewById(id);
            if (hdl == null) {
                break missingId;
            }

            id = R.id.ldl;
            RulerView ldl = rootView.findViewById(id);
            if (ldl == null) {
                break missingId;
            }

            id = R.id.save;
            Button save = rootView.findViewById(id);
            if (save == null) {
                break missingId;
            }

            id = R.id.trig;
            // Example: if all four earlier views are found and trig is missing, id is R.id.trig at
            // the break and the message names trig.
            RulerView trig = rootView.findViewById(id);
            if (trig == null) {
                break missingId;
            }

            // A root that is not a NestedScrollView makes this cast throw ClassCastException.
            return new FragmentBloodFatEntryBinding((NestedScrollView) rootView, chol, hdl, ldl,
                    save, trig);
        }
        // The id is converted to its resource name so that the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
