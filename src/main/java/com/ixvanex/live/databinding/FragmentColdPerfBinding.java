/*
 * Gives typed access to the views of the fragment_cold_perf layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up each required child by id, takes the
 * MotionLayout from the root itself, and hands everything to the private constructor. Because bind
 * is the only place an instance is created, every public field is non-null and never changes once
 * the object exists. If any lookup fails, bind throws a NullPointerException that names the
 * resource, so a partly filled binding is never returned.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvanex.live.R;
import com.ixvanex.live.features.perf.view.coldperf.GallopColdPerfHeaderView;
import com.ixvanex.live.features.perf.view.coldperf.TrottingColdPerfHeaderView;
import com.ixvanex.live.views.EmptyView;

/**
 * Implements ViewBinding so that code which knows only that interface can still reach the layout
 * root through getRoot.
 */
public final class FragmentColdPerfBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed through getRoot, which narrows the
   * return type to MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageButton coldPerfFragmentBackButton;

  @NonNull
  public final ImageButton coldPerfFragmentCloseButton;

  @NonNull
  public final RecyclerView coldPerfFragmentRecyclerView;

  @NonNull
  public final TabLayout coldPerfFragmentTabLayout;

  @NonNull
  public final ConstraintLayout coldPerfHeaderView;

  /**
   * This is the same object as rootView. bind fills it by casting the root, not by searching the
   * children for an id.
   */
  @NonNull
  public final MotionLayout coldPerfMotionLayout;

  @NonNull
  public final GallopColdPerfHeaderView gallopColdPerfHeaderView;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final EmptyView loaderView;

  @NonNull
  public final View tabShadow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TrottingColdPerfHeaderView trottingColdPerfHeaderView;

  /**
   * Private, so instances come only from bind. It stores the references exactly as given, with no
   * checks, and relies on bind having already rejected any missing view.
   */
  private FragmentColdPerfBinding(@NonNull MotionLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageButton coldPerfFragmentBackButton, @NonNull ImageButton coldPerfFragmentCloseButton,
      @NonNull RecyclerView coldPerfFragmentRecyclerView, @NonNull TabLayout coldPerfFragmentTabLayout,
      @NonNull ConstraintLayout coldPerfHeaderView, @NonNull MotionLayout coldPerfMotionLayout,
      @NonNull GallopColdPerfHeaderView gallopColdPerfHeaderView, @NonNull View headerView,
      @NonNull ImageView helpButton, @NonNull EmptyView loaderView, @NonNull View tabShadow,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TrottingColdPerfHeaderView trottingColdPerfHeaderView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.coldPerfFragmentBackButton = coldPerfFragmentBackButton;
    this.coldPerfFragmentCloseButton = coldPerfFragmentCloseButton;
    this.coldPerfFragmentRecyclerView = coldPerfFragmentRecyclerView;
    this.coldPerfFragmentTabLayout = coldPerfFragmentTabLayout;
    this.coldPerfHeaderView = coldPerfHeaderView;
    this.coldPerfMotionLayout = coldPerfMotionLayout;
    this.gallopColdPerfHeaderView = gallopColdPerfHeaderView;
    this.headerView = headerView;
    this.helpButton = helpButton;
    this.loaderView = loaderView;
    this.tabShadow = tabShadow;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.trottingColdPerfHeaderView = trottingColdPerfHeaderView;
  }

  /**
   * Returns the root that bind received, which is also the object held in coldPerfMotionLayout.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root's layout attributes have no parent to build LayoutParams
   * from, and the view is attached nowhere.
   */
  @NonNull
  public static FragmentColdPerfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColdPerfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here and attaching is done by hand below. When attachToRoot is true,
    // LayoutInflater returns the parent instead of the layout root, and bind needs the layout
    // root. Passing parent still lets the inflater create the root's LayoutParams from it.
    View root = inflater.inflate(R.layout.fragment_cold_perf, parent, false);
    // If attachToParent is true and parent is null, the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws only after the root has already joined the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentColdPerfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is written before each lookup, so it still holds the failed id after a break. For
      // example, if adContainer is found but the back button is not, id ends as
      // R.id.cold_perf_fragment_back_button.
      id = R.id.adContainer;
      // findChildViewById searches the views below rootView and returns null if none has this id.
      // The generic result is cast to FrameLayout on assignment, so a view of another type here
      // throws a ClassCastException instead of reaching the null check.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.cold_perf_fragment_back_button;
      ImageButton coldPerfFragmentBackButton = ViewBindings.findChildViewById(rootView, id);
      if (coldPerfFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.cold_perf_fragment_close_button;
      ImageButton coldPerfFragmentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (coldPerfFragmentCloseButton == null) {
        break missingId;
      }

      id = R.id.cold_perf_fragment_recycler_view;
      RecyclerView coldPerfFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coldPerfFragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.cold_perf_fragment_tab_layout;
      TabLayout coldPerfFragmentTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (coldPerfFragmentTabLayout == null) {
        break missingId;
      }

      id = R.id.coldPerfHeaderView;
      ConstraintLayout coldPerfHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (coldPerfHeaderView == null) {
        break missingId;
      }

      // Taken by cast because the MotionLayout is the root itself. The cast throws a
      // ClassCastException if the layout's root has another type. id is not updated here, since
      // this view cannot be missing.
      MotionLayout coldPerfMotionLayout = (MotionLayout) rootView;

      id = R.id.gallopColdPerfHeaderView;
      GallopColdPerfHeaderView gallopColdPerfHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (gallopColdPerfHeaderView == null) {
        break missingId;
      }

      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.loaderView;
      EmptyView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.tab_shadow;
      View tabShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabShadow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.trottingColdPerfHeaderView;
      TrottingColdPerfHeaderView trottingColdPerfHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (trottingColdPerfHeaderView == null) {
        break missingId;
      }

      // Reached only when all 14 lookups succeed. The root is passed twice: once as rootView and
      // once as coldPerfMotionLayout.
      return new FragmentColdPerfBinding((MotionLayout) rootView, adContainer,
          coldPerfFragmentBackButton, coldPerfFragmentCloseButton, coldPerfFragmentRecyclerView,
          coldPerfFragmentTabLayout, coldPerfHeaderView, coldPerfMotionLayout,
          gallopColdPerfHeaderView, headerView, helpButton, loaderView, tabShadow, toolbar,
          toolbarTitle, trottingColdPerfHeaderView);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // identifies the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned in this case. The caller receives this exception carrying the name
    // from the previous line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
