/*
 * Inflates or wraps the archives layout and hands out typed references to its root LinearLayout
 * and its single RecyclerView. Both inflate overloads end in bind, which finds the list by id and
 * either builds the holder or throws with the missing view's resource name, so a holder never
 * exists with a null field.
 */
package com.alrora.rhmajor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrora.rhmajor.R;

public final class FragmentArchivesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recycler;

    private FragmentArchivesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArchivesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArchivesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off makes inflate return the layout's own root rather than the
        // parent, which is the view bind must cast; the parent only supplies layout parameters
        // here.
        View root = inflater.inflate(R.layout.fragment_archives, parent, false);
        // A true flag with a null parent throws NullPointerException at addView, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentArchivesBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            id = R.id.recycler;
            RecyclerView recycler = rootView.findViewById(id);
            if (recycler != null) {
                // The cast throws ClassCastException if the root is not a LinearLayout, even
                // though the list was found.
                return new FragmentArchivesBinding((LinearLayout) rootView, recycler);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
