/*
 * Holds typed references to the MotionLayout root of the performance layout and thirteen public
 * view fields, among them a toolbar, a tab layout, a recycler view, two header views and a
 * fragment container. Both inflate overloads create the tree and delegate to bind. bind looks up
 * each child by id in a fixed order and only then calls the private constructor, so every field of
 * a built binding is non-null. The root is referenced twice, as rootView and as perfRoot, and a
 * missing child stops bind with an exception naming that child's id.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvanex.live.R;
import com.ixvanex.live.features.perf.view.hotperf.GallopPerfHeaderView;
import com.ixvanex.live.features.perf.view.hotperf.TrottingPerfHeaderView;
import com.ixvanex.live.views.EmptyView;

public final class FragmentPerfBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the same object as perfRoot.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FragmentContainerView fragmentPerfFilterContainerView;

  @NonNull
  public final GallopPerfHeaderView gallopPerfHeaderView;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final EmptyView loaderView;

  @NonNull
  public final RecyclerView perfFragmentRecyclerView;

  @NonNull
  public final TabLayout perfFragmentTabLayout;

  @NonNull
  public final RelativeLayout perfHeaderView;

  /**
   * Not a looked-up child: bind fills it by casting the root, so it never fails a lookup and is
   * always identical to getRoot().
   */
  @NonNull
  public final MotionLayout perfRoot;

  /**
   * Typed as plain View, so any view class under that id satisfies the lookup.
   */
  @NonNull
  public final View tabShadow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TrottingPerfHeaderView trottingPerfHeaderView;

  /**
   * Only bind calls this, after all twelve lookups have succeeded.
   */
  private FragmentPerfBinding(@NonNull MotionLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull FragmentContainerView fragmentPerfFilterContainerView,
      @NonNull GallopPerfHeaderView gallopPerfHeaderView, @NonNull ImageView helpButton,
      @NonNull EmptyView loaderView, @NonNull RecyclerView perfFragmentRecyclerView,
      @NonNull TabLayout perfFragmentTabLayout, @NonNull RelativeLayout perfHeaderView,
      @NonNull MotionLayout perfRoot, @NonNull View tabShadow, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TrottingPerfHeaderView trottingPerfHeaderView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.fragmentPerfFilterContainerView = fragmentPerfFilterContainerView;
    this.gallopPerfHeaderView = gallopPerfHeaderView;
    this.helpButton = helpButton;
    this.loaderView = loaderView;
    this.perfFragmentRecyclerView = perfFragmentRecyclerView;
    this.perfFragmentTabLayout = perfFragmentTabLayout;
    this.perfHeaderView = perfHeaderView;
    this.perfRoot = perfRoot;
    this.tabShadow = tabShadow;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.trottingPerfHeaderView = trottingPerfHeaderView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. Inflating detached keeps root as the layout's own
    // MotionLayout rather than the parent the inflater returns when attaching, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_perf, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerfBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks to the throw below with id holding
    // that view's id, so later views are not searched. For example, if help_button is absent,
    // adContainer, the filter container and gallopPerfHeaderView are found first and the message
    // names help_button.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fragment_perf_filter_container_view;
      FragmentContainerView fragmentPerfFilterContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPerfFilterContainerView == null) {
        break missingId;
      }

      id = R.id.gallopPerfHeaderView;
      GallopPerfHeaderView gallopPerfHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (gallopPerfHeaderView == null) {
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

      id = R.id.perf_fragment_recycler_view;
      RecyclerView perfFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (perfFragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.perf_fragment_tab_layout;
      TabLayout perfFragmentTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (perfFragmentTabLayout == null) {
        break missingId;
      }

      id = R.id.perfHeaderView;
      RelativeLayout perfHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (perfHeaderView == null) {
        break missingId;
      }

      // The root itself is used here, with no id assignment and no null check. A root that is not
      // a MotionLayout throws ClassCastException at this cast.
      MotionLayout perfRoot = (MotionLayout) rootView;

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

      id = R.id.trottingPerfHeaderView;
      TrottingPerfHeaderView trottingPerfHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (trottingPerfHeaderView == null) {
        break missingId;
      }

      // The same cast root is passed both as rootView and as perfRoot.
      return new FragmentPerfBinding((MotionLayout) rootView, adContainer,
          fragmentPerfFilterContainerView, gallopPerfHeaderView, helpButton, loaderView,
          perfFragmentRecyclerView, perfFragmentTabLayout, perfHeaderView, perfRoot, tabShadow,
          toolbar, toolbarTitle, trottingPerfHeaderView);
    }
    // Reached only through a break; getResourceName gives the full package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
