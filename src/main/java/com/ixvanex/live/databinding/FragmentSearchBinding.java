/*
 * Binds the fragment_search layout to typed fields: a toolbar area with back icon, title and
 * SearchView, a tab strip with TabLayout and ViewPager2, plus a loader and a progress bar. inflate
 * builds the view tree and hands its root to bind, or bind is called on a root that already
 * exists. bind looks up eleven children by id in order, stops at the first one not found and
 * throws with its resource name. The root must be a ConstraintLayout, and it also fills
 * rootLayout.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvanex.live.R;
import com.ixvanex.live.views.EmptyView;

public final class FragmentSearchBinding implements ViewBinding {
    /**
     * Same object as rootLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final EmptyView loaderView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Filled by casting the root rather than by an id lookup, so it always equals getRoot().
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final View separator;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ConstraintLayout tabsContainer;

    @NonNull
    public final View tabsSeparator;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Only bind calls this, so no field can be null; fields are stored exactly as passed.
     */
    private FragmentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
            @NonNull EmptyView loaderView, @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout rootLayout, @NonNull SearchView searchView,
            @NonNull View separator, @NonNull TabLayout tabLayout,
            @NonNull ConstraintLayout tabsContainer, @NonNull View tabsSeparator,
            @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.loaderView = loaderView;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.searchView = searchView;
        this.separator = separator;
        this.tabLayout = tabLayout;
        this.tabsContainer = tabsContainer;
        this.tabsSeparator = tabsSeparator;
        this.title = title;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root gets no parent layout params and is not placed in
        // any hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root, not parent; attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Lookups run in the order below, and each sets id before searching, so a break leaves id
        // naming the first missing view.
        missingId: {
            id = R.id.backIcon;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.loaderView;
            EmptyView loaderView = ViewBindings.findChildViewById(rootView, id);
            if (loaderView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Placed between the progressBar and searchView lookups and does not change id. A root
            // that is not a ConstraintLayout throws ClassCastException here, but only after
            // backIcon, loaderView and progressBar were found.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.searchView;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tabsContainer;
            ConstraintLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabsContainer == null) {
                break missingId;
            }

            id = R.id.tabsSeparator;
            View tabsSeparator = ViewBindings.findChildViewById(rootView, id);
            if (tabsSeparator == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // All eleven looked-up views are non-null at this point; the root is cast a second
            // time for rootView.
            return new FragmentSearchBinding((ConstraintLayout) rootView, backIcon, loaderView,
                    progressBar, rootLayout, searchView, separator, tabLayout, tabsContainer,
                    tabsSeparator, title, toolbar, viewPager);
        }
        // Worked case: if backIcon, loaderView and progressBar are found but searchView is not,
        // the root cast above does not touch id, so id is R.id.searchView and the name has the
        // form package:id/searchView.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it reaches callers of either inflate overload without a throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
