/*
 * Gives typed access to the views of the fragment_dividend_arrival layout, whose root is a
 * ConstraintLayout. inflate creates the tree and calls bind. bind looks up ten child views by id
 * in field order and passes them, together with the root, to the private constructor. A missing
 * view stops bind with a NullPointerException that names the first absent resource, so every field
 * of a returned binding is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.EmptyView;

public final class FragmentDividendArrivalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button adRewardButton;

  @NonNull
  public final View blurBackground;

  @NonNull
  public final EmptyView fragmentDividendArrivalEmptyView;

  @NonNull
  public final RecyclerView fragmentDividendArrivalRecyclerView;

  @NonNull
  public final TextView interViewDescription;

  @NonNull
  public final Button interviewButton;

  @NonNull
  public final ImageView interviewLock;

  /**
   * A child found by the id layout. It is not the root, even though both are ConstraintLayout
   * instances.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * A plain FrameLayout here, while fragmentDividendArrivalEmptyView holds the EmptyView. The two
   * are separate views with separate ids.
   */
  @NonNull
  public final FrameLayout loaderView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind. It assigns the ten children and the root without
   * any checks.
   */
  private FragmentDividendArrivalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button adRewardButton, @NonNull View blurBackground,
      @NonNull EmptyView fragmentDividendArrivalEmptyView,
      @NonNull RecyclerView fragmentDividendArrivalRecyclerView,
      @NonNull TextView interViewDescription, @NonNull Button interviewButton,
      @NonNull ImageView interviewLock, @NonNull ConstraintLayout layout,
      @NonNull FrameLayout loaderView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.adRewardButton = adRewardButton;
    this.blurBackground = blurBackground;
    this.fragmentDividendArrivalEmptyView = fragmentDividendArrivalEmptyView;
    this.fragmentDividendArrivalRecyclerView = fragmentDividendArrivalRecyclerView;
    this.interViewDescription = interViewDescription;
    this.interviewButton = interviewButton;
    this.interviewLock = interviewLock;
    this.layout = layout;
    this.loaderView = loaderView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDividendArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout attributes have no parent to turn them
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDividendArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, which bind requires. parent is passed only
    // so that the inflater can build the root's LayoutParams from it.
    View root = inflater.inflate(R.layout.fragment_dividend_arrival, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDividendArrivalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids ad_reward_Button and interview_Button mix cases and must match the layout exactly.
      // The id is written first so that a break leaves it pointing at this view.
      id = R.id.ad_reward_Button;
      // findChildViewById returns null when no view below rootView has the id. Its generic result
      // is cast to Button on assignment, so a view of another type throws a ClassCastException.
      Button adRewardButton = ViewBindings.findChildViewById(rootView, id);
      if (adRewardButton == null) {
        break missingId;
      }

      id = R.id.blurBackground;
      View blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.fragment_dividend_arrival_empty_view;
      EmptyView fragmentDividendArrivalEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDividendArrivalEmptyView == null) {
        break missingId;
      }

      id = R.id.fragment_dividend_arrival_recycler_view;
      RecyclerView fragmentDividendArrivalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDividendArrivalRecyclerView == null) {
        break missingId;
      }

      id = R.id.interViewDescription;
      TextView interViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (interViewDescription == null) {
        break missingId;
      }

      id = R.id.interview_Button;
      Button interviewButton = ViewBindings.findChildViewById(rootView, id);
      if (interviewButton == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root is cast here, not earlier, so a wrong
      // root type is detected only after the children are found.
      return new FragmentDividendArrivalBinding((ConstraintLayout) rootView, adRewardButton,
          blurBackground, fragmentDividendArrivalEmptyView, fragmentDividendArrivalRecyclerView,
          interViewDescription, interviewButton, interviewLock, layout, loaderView, progressBar);
    }
    // Turns the failed id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is produced in this case. The caller sees this exception, which names the first
    // missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
