/*
 * Wraps the blood-fat screen layout, whose root is a NestedScrollView, and exposes its twelve
 * child views as final public fields: ten TextViews, one RecyclerView and one save Button. Callers
 * get an instance from either inflate overload or from bind on an existing tree; every path ends
 * in bind. bind resolves each id in a fixed order and calls the private constructor only after all
 * twelve lookups succeed, so every field is non-null once an instance exists. A missing view stops
 * the sequence and raises an exception naming that view.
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

public final class FragmentBloodFatBinding implements ViewBinding {
    /**
     * The view given to bind, returned unchanged by getRoot as the top of the whole tree.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView chol;

    @NonNull
    public final TextView deviceStatus;

    @NonNull
    public final TextView hdl;

    @NonNull
    public final TextView langBroadcast;

    @NonNull
    public final TextView ldl;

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
    public final TextView trig;

    @NonNull
    public final TextView userName;

    /**
     * Private so that only bind, after all of its null checks, can create an instance; each
     * argument is stored exactly as passed.
     */
    private FragmentBloodFatBinding(@NonNull NestedScrollView rootView, @NonNull TextView chol,
            @NonNull TextView deviceStatus, @NonNull TextView hdl, @NonNull TextView langBroadcast,
            @NonNull TextView ldl, @NonNull RecyclerView recycler, @NonNull Button save,
            @NonNull TextView switchMember, @NonNull TextView switchSelf, @NonNull TextView trend,
            @NonNull TextView trig, @NonNull TextView userName) {
        this.rootView = rootView;
        this.chol = chol;
        this.deviceStatus = deviceStatus;
        this.hdl = hdl;
        this.langBroadcast = langBroadcast;
        this.ldl = ldl;
        this.recycler = recycler;
        this.save = save;
        this.switchMember = switchMember;
        this.switchSelf = switchSelf;
        this.trend = trend;
        this.trig = trig;
        this.userName = userName;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBloodFatBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attach off, so the tree comes back detached and without
        // layout parameters taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBloodFatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false so that inflate returns the layout root rather than the
        // parent; attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_blood_fat, parent, false);
        // With attachToParent true the parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBloodFatBinding bind(@NonNull View rootView) {

        // Set before every lookup so that, once a lookup fails and the block is left, it still
        // holds the id that was not found.
        int id;
        // Any break out of this labeled block skips the constructor and lands on the error path;
        // the return at the end of the block is the only normal exit.
        missingId: {
            id = R.id.chol;
            // findViewById searches rootView and all its descendants; null means the inflated tree
            // has no view with this id.
            TextView chol = rootView.findViewById(id);
            if (chol == null) {
                break missingId;
            }

            id = R.id.deviceStatus;
            TextView deviceStatus = rootView.findViewById(id);
            if (deviceStatus == null) {
                break missingId;
            }

            id = R.id.hdl;
            TextView hdl = rootView.findViewById(id);
            // Example: if chol and deviceStatus are found but hdl is not, the break leaves id
            // equal to R.id.hdl, none of the later views are looked up, and the exception names
            // hdl.
            if (hdl == null) {
                break missingId;
            }

            id = R.id.langBroadcast;
            TextView langBroadcast = rootView.findViewById(id);
            if (langBroadcast == null) {
                break missingId;
            }

            id = R.id.ldl;
            TextView ldl = rootView.findViewById(id);
            if (ldl == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler == null) {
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

            id = R.id.trig;
            TextView trig = rootView.findViewById(id);
            if (trig == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a NestedScrollView, even after
            // all twelve children were found.
            return new FragmentBloodFatBinding((NestedScrollView) rootView, chol, deviceStatus, hdl,
                    langBroadcast, ldl, recycler, save, switchMember, switchSelf, trend, trig,
                    userName);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // identifies the missing view by name instead of by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
