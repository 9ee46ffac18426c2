/*
 * Binds the fragment_search_person layout, whose root must be a ConstraintLayout, to two typed
 * children: a RecyclerView and a LinearLayout. inflate builds the tree and passes its root to
 * bind; bind can also take an existing root. bind looks up the two children in order and throws
 * with the first missing id.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class FragmentSearchPersonBinding implements ViewBinding {
    /**
     * Layout root, exposed only through getRoot; no public field refers to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView personRecycler;

    @NonNull
    public final LinearLayout seeMoreLayout;

    private FragmentSearchPersonBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView personRecycler, @NonNull LinearLayout seeMoreLayout) {
        this.rootView = rootView;
        this.personRecycler = personRecycler;
        this.seeMoreLayout = seeMoreLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchPersonBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchPersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the result; a true attachToParent needs a
        // non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.fragment_search_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchPersonBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is set before each search, so it names the first child not found when the block is
        // left.
        missingId: {
            id = R.id.personRecycler;
            RecyclerView personRecycler = ViewBindings.findChildViewById(rootView, id);
            if (personRecycler == null) {
                break missingId;
            }

            id = R.id.seeMoreLayout;
            LinearLayout seeMoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (seeMoreLayout == null) {
                break missingId;
            }

            // The cast runs only after both children are found; a root that is not a
            // ConstraintLayout then throws ClassCastException.
            return new FragmentSearchPersonBinding((ConstraintLayout) rootView, personRecycler,
                    seeMoreLayout);
        }
        // Worked case: personRecycler is found but seeMoreLayout is not, so id is
        // R.id.seeMoreLayout and the name has the form package:id/seeMoreLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
