/*
 * Gives typed access to the views of the tip screen layout, whose root is a NestedScrollView.
 * Callers inflate through either inflate method, which both end in bind, or bind a tree they
 * inflated themselves. bind checks each required child in a fixed order and returns a binding only
 * when all are present. Otherwise it throws a NullPointerException naming the first missing id.
 * All fields are final and set once.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.EmptyView;

public final class FragmentTipBinding implements ViewBinding {
  /**
   * The scroll view at the top of the tree. The field named layout is a separate ConstraintLayout
   * child found by id, not this root.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button adRewardButton;

  @NonNull
  public final View blurBackground;

  @NonNull
  public final TextView fragmentTipAuthor;

  @NonNull
  public final View fragmentTipBackground;

  /**
   * Typed as the app's EmptyView, so a view with this id but of another class fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final EmptyView fragmentTipEmptyView;

  @NonNull
  public final TextView fragmentTipReview;

  @NonNull
  public final RecyclerView fragmentTipTipList;

  @NonNull
  public final TextView fragmentTipTitle;

  @NonNull
  public final TextView interViewDescription;

  @NonNull
  public final ImageView interviewLock;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FrameLayout loaderView;

  @NonNull
  public final ConstraintLayout lockLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button subscribeButton;

  /**
   * Private, and only bind calls it, after all 15 lookups have succeeded, so no argument is null.
   */
  private FragmentTipBinding(@NonNull NestedScrollView rootView, @NonNull Button adRewardButton,
      @NonNull View blurBackground, @NonNull TextView fragmentTipAuthor,
      @NonNull View fragmentTipBackground, @NonNull EmptyView fragmentTipEmptyView,
      @NonNull TextView fragmentTipReview, @NonNull RecyclerView fragmentTipTipList,
      @NonNull TextView fragmentTipTitle, @NonNull TextView interViewDescription,
      @NonNull ImageView interviewLock, @NonNull ConstraintLayout layout,
      @NonNull FrameLayout loaderView, @NonNull ConstraintLayout lockLayout,
      @NonNull ProgressBar progressBar, @NonNull Button subscribeButton) {
    this.rootView = rootView;
    this.adRewardButton = adRewardButton;
    this.blurBackground = blurBackground;
    this.fragmentTipAuthor = fragmentTipAuthor;
    this.fragmentTipBackground = fragmentTipBackground;
    this.fragmentTipEmptyView = fragmentTipEmptyView;
    this.fragmentTipReview = fragmentTipReview;
    this.fragmentTipTipList = fragmentTipTipList;
    this.fragmentTipTitle = fragmentTipTitle;
    this.interViewDescription = interViewDescription;
    this.interviewLock = interviewLock;
    this.layout = layout;
    this.loaderView = loaderView;
    this.lockLayout = lockLayout;
    this.progressBar = progressBar;
    this.subscribeButton = subscribeButton;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to derive layout params from, so the caller must add
   * getRoot() to a container.
   */
  @NonNull
  public static FragmentTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Only the inflater sees parent, and only for layout params. Attaching is done here after
   * inflation when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflated tree, so a layout lacking any required id also fails inside
    // inflate.
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView, but it is cast only in the return statement, so a missing
   * child is reported before a root of the wrong type.
   */
  @NonNull
  public static FragmentTipBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The R.id names keep the layout's mixed case, such as ad_reward_Button, while the fields
      // use camel case like adRewardButton.
      id = R.id.ad_reward_Button;
      Button adRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (adRewardButton == null) {
        break missingId;
      }

      id = R.id.blurBackground;
      View blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.fragment_tip_author;
      TextView fragmentTipAuthor = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTipAuthor == null) {
        break missingId;
      }

      id = R.id.fragment_tip_background;
      View fragmentTipBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTipBackground == null) {
        break missingId;
      }

      id = R.id.fragment_tip_empty_view;
      EmptyView fragmentTipEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTipEmptyView == null) {
        break missingId;
      }

      id = R.id.fragment_tip_review;
      TextView fragmentTipReview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTipReview == null) {
        break missingId;
      }

      id = R.id.fragment_tip_tip_list;
      RecyclerView fragmentTipTipList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTipTipList == null) {
        break missingId;
      }

      id = R.id.fragment_tip_title;
      TextView fragmentTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTipTitle == null) {
        break missingId;
      }

      id = R.id.interViewDescription;
      TextView interViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (interViewDescription == null) {
        break missingId;
      }

      id = R.id.interviewLock;
      ImageView interviewLock = ViewBindings.findChildViewById(rootView, id);
      if (interviewLock == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.loader_view;
      FrameLayout loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.lockLayout;
      ConstraintLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      // R.id.progressBar is also used by the sub newspaper detail binding. The lookup searches
      // only below this root, so sharing the id across layouts causes no mix-up.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subscribe_Button;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field declarations.
      // Swapping two views of the same type would still compile but would bind the wrong views.
      return new FragmentTipBinding((NestedScrollView) rootView, adRewardButton, blurBackground,
          fragmentTipAuthor, fragmentTipBackground, fragmentTipEmptyView, fragmentTipReview,
          fragmentTipTipList, fragmentTipTitle, interViewDescription, interviewLock, layout,
          loaderView, lockLayout, progressBar, subscribeButton);
    }
    // For example, a layout without loader_view fails here with
    // "com.ixvanex.live:id/loader_view", as long as every id checked before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind before any binding exists, so no partly filled binding can reach a
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
