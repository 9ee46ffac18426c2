/*
 * Holds typed references to the CoordinatorLayout root of the performance detail layout and nine
 * views within it, among them a toolbar, a header view, a recycler view, a progress bar and a
 * close button. The inflate overloads create the tree and hand it to bind. bind finds all nine
 * children by id before calling the private constructor, and if any child is absent it throws with
 * that id's name instead.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.perfdetail.view.PerfDetailsHeaderView;

public final class FragmentPerfDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to CoordinatorLayout, so another root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton coldPerfFragmentCloseButton;

  @NonNull
  public final ImageView helpButton;

  /**
   * Typed as FrameLayout, so the view under loader_view must be one, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final FrameLayout loaderView;

  @NonNull
  public final PerfDetailsHeaderView perfDetailHeader;

  @NonNull
  public final RecyclerView perfDetailRecyclerView;

  /**
   * Found by lookup, so it is a separate ConstraintLayout nested under the CoordinatorLayout root
   * and is checked for presence like the other children.
   */
  @NonNull
  public final ConstraintLayout perfDetailRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentPerfDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton coldPerfFragmentCloseButton, @NonNull ImageView helpButton,
      @NonNull FrameLayout loaderView, @NonNull PerfDetailsHeaderView perfDetailHeader,
      @NonNull RecyclerView perfDetailRecyclerView, @NonNull ConstraintLayout perfDetailRoot,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.coldPerfFragmentCloseButton = coldPerfFragmentCloseButton;
    this.helpButton = helpButton;
    this.loaderView = loaderView;
    this.perfDetailHeader = perfDetailHeader;
    this.perfDetailRecyclerView = perfDetailRecyclerView;
    this.perfDetailRoot = perfDetailRoot;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerfDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerfDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using the parent only for layout params, so bind always receives the
    // layout's own CoordinatorLayout root.
    View root = inflater.inflate(R.layout.fragment_perf_detail, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerfDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each miss breaks out with id set to the view just searched, so the exception names the first
    // missing view in this order. For example, it names loader_view if both buttons exist but
    // loader_view does not.
    missingId: {
      id = R.id.cold_perf_fragment_close_button;
      ImageButton coldPerfFragmentCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (coldPerfFragmentCloseButton == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.loader_view;
      FrameLayout loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.perf_detail_header;
      PerfDetailsHeaderView perfDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (perfDetailHeader == null) {
        break missingId;
      }

      id = R.id.perf_detail_recycler_view;
      RecyclerView perfDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (perfDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.perf_detail_root;
      ConstraintLayout perfDetailRoot = ViewBindings.findChildViewById(rootView, id);
      if (perfDetailRoot == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // Reached only after all nine lookups returned non-null views.
      return new FragmentPerfDetailBinding((CoordinatorLayout) rootView,
          coldPerfFragmentCloseButton, helpButton, loaderView, perfDetailHeader,
          perfDetailRecyclerView, perfDetailRoot, progressBar, toolbar, toolbarTitle);
    }
    // Resolves id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
