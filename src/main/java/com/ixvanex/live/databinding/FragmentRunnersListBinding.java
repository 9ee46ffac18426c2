/*
 * Holds typed references to the views of the fragment_runners_list layout so callers reach them
 * without repeated id lookups. A caller either inflates the layout through an inflate overload,
 * which always ends in bind, or passes an already inflated root straight to bind. bind resolves
 * each required child by id in a fixed order and builds an instance only when every one is found;
 * otherwise it throws and names the first missing id. The root must be a ConstraintLayout, and the
 * same root object also fills fragmentRunnerContainerView.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.lists.runners.view.PopupOddView;
import com.ixvanex.live.views.EmptyView;

public final class FragmentRunnersListBinding implements ViewBinding {
    /**
     * Top-level view of the layout, returned by getRoot; it is the same object as
     * fragmentRunnerContainerView.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout container;

    /**
     * Not found by id: bind casts the root itself into this field, so it and getRoot() are one
     * instance.
     */
    @NonNull
    public final ConstraintLayout fragmentRunnerContainerView;

    @NonNull
    public final FragmentContainerView fragmentRunnerFilterContainerView;

    @NonNull
    public final PopupOddView fragmentRunnerPopupOddView;

    @NonNull
    public final View fragmentRunnerShadowView;

    @NonNull
    public final ConstraintLayout genybaetCTA;

    @NonNull
    public final ImageView genybetIcon;

    @NonNull
    public final TextView genybetNumber;

    @NonNull
    public final CardView genybetNumberLayout;

    @NonNull
    public final TextView genybetText;

    @NonNull
    public final EmptyView loaderView;

    @NonNull
    public final RecyclerView runnerRecyclerView;

    /**
     * Private so that bind is the only way to create an instance, which means every stored view
     * has already passed its null check; arguments are kept as given.
     */
    private FragmentRunnersListBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout container, @NonNull ConstraintLayout fragmentRunnerContainerView,
            @NonNull FragmentContainerView fragmentRunnerFilterContainerView,
            @NonNull PopupOddView fragmentRunnerPopupOddView, @NonNull View fragmentRunnerShadowView,
            @NonNull ConstraintLayout genybaetCTA, @NonNull ImageView genybetIcon,
            @NonNull TextView genybetNumber, @NonNull CardView genybetNumberLayout,
            @NonNull TextView genybetText, @NonNull EmptyView loaderView,
            @NonNull RecyclerView runnerRecyclerView) {
        this.rootView = rootView;
        this.container = container;
        this.fragmentRunnerContainerView = fragmentRunnerContainerView;
        this.fragmentRunnerFilterContainerView = fragmentRunnerFilterContainerView;
        this.fragmentRunnerPopupOddView = fragmentRunnerPopupOddView;
        this.fragmentRunnerShadowView = fragmentRunnerShadowView;
        this.genybaetCTA = genybaetCTA;
        this.genybetIcon = genybetIcon;
        this.genybetNumber = genybetNumber;
        this.genybetNumberLayout = genybetNumberLayout;
        this.genybetText = genybetText;
        this.loaderView = loaderView;
        this.runnerRecyclerView = runnerRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRunnersListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets no layout params from a parent and
        // the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRunnersListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because LayoutInflater would otherwise return parent
        // instead of the layout root, and bind needs the root; parent still supplies layout
        // params.
        View root = inflater.inflate(R.layout.fragment_runners_list, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRunnersListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the view that
        // was not found; views found earlier are dropped.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root is cast, not searched, and id is left at R.id.container, which is harmless
            // because no break follows. A root that is not a ConstraintLayout fails here with
            // ClassCastException, but only after container was found.
            ConstraintLayout fragmentRunnerContainerView = (ConstraintLayout) rootView;

            id = R.id.fragment_runner_filter_container_view;
            FragmentContainerView fragmentRunnerFilterContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentRunnerFilterContainerView == null) {
                break missingId;
            }

            id = R.id.fragment_runner_popup_odd_view;
            PopupOddView fragmentRunnerPopupOddView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentRunnerPopupOddView == null) {
                break missingId;
            }

            id = R.id.fragment_runner_shadow_view;
            View fragmentRunnerShadowView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentRunnerShadowView == null) {
                break missingId;
            }

            id = R.id.genybaetCTA;
            ConstraintLayout genybaetCTA = ViewBindings.findChildViewById(rootView, id);
            if (genybaetCTA == null) {
                break missingId;
            }

            id = R.id.genybet_icon;
            ImageView genybetIcon = ViewBindings.findChildViewById(rootView, id);
            if (genybetIcon == null) {
                break missingId;
            }

            id = R.id.genybet_number;
            TextView genybetNumber = ViewBindings.findChildViewById(rootView, id);
            if (genybetNumber == null) {
                break missingId;
            }

            id = R.id.genybet_number_layout;
            CardView genybetNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (genybetNumberLayout == null) {
                break missingId;
            }

            id = R.id.genybet_text;
            TextView genybetText = ViewBindings.findChildViewById(rootView, id);
            if (genybetText == null) {
                break missingId;
            }

            id = R.id.loaderView;
            EmptyView loaderView = ViewBindings.findChildViewById(rootView, id);
            if (loaderView == null) {
                break missingId;
            }

            id = R.id.runnerRecyclerView;
            RecyclerView runnerRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (runnerRecyclerView == null) {
                break missingId;
            }

            // Reached only when all eleven looked-up views are non-null; the root is cast again
            // for the private rootView field.
            return new FragmentRunnersListBinding((ConstraintLayout) rootView, container,
                    fragmentRunnerContainerView, fragmentRunnerFilterContainerView,
                    fragmentRunnerPopupOddView, fragmentRunnerShadowView, genybaetCTA, genybetIcon,
                    genybetNumber, genybetNumberLayout, genybetText, loaderView, runnerRecyclerView
                    );
        }
        // Worked case: container through genybetText are found but loaderView is absent, so id
        // holds R.id.loaderView and getResourceName yields a full name of the form
        // package:id/loaderView. Only this first gap is reported, even if runnerRecyclerView is
        // missing too.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so it propagates out of both inflate overloads without any
        // declaration.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
