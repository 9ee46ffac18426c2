/*
 * Binds the groupie_item_runner_header layout, whose top view is a RelativeLayout rather than the
 * ConstraintLayout used by the other two bindings. Inflating hands the root to bind, which looks
 * up six children by ID in a fixed order and passes them to the private constructor. The first
 * missing ID aborts binding with an exception naming it. The fields never change after
 * construction.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemRunnerHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The two LinearLayout fields are containers, and the TextViews inside them are looked up
   * separately, so each container and each text needs its own ID in the XML.
   */
  @NonNull
  public final LinearLayout runnerHeaderOddLayout;

  @NonNull
  public final TextView runnerHeaderOdds;

  @NonNull
  public final TextView runnerHeaderSaddle;

  @NonNull
  public final LinearLayout runnerHeaderSaddleLayout;

  /**
   * The left and right arrow images are separate views with separate IDs; the layout must contain
   * both.
   */
  @NonNull
  public final ImageView runnerHeaderSortingArrowsLeft;

  @NonNull
  public final ImageView runnerHeaderSortingArrowsRight;

  private GroupieItemRunnerHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout runnerHeaderOddLayout, @NonNull TextView runnerHeaderOdds,
      @NonNull TextView runnerHeaderSaddle, @NonNull LinearLayout runnerHeaderSaddleLayout,
      @NonNull ImageView runnerHeaderSortingArrowsLeft,
      @NonNull ImageView runnerHeaderSortingArrowsRight) {
    this.rootView = rootView;
    this.runnerHeaderOddLayout = runnerHeaderOddLayout;
    this.runnerHeaderOdds = runnerHeaderOdds;
    this.runnerHeaderSaddle = runnerHeaderSaddle;
    this.runnerHeaderSaddleLayout = runnerHeaderSaddleLayout;
    this.runnerHeaderSortingArrowsLeft = runnerHeaderSortingArrowsLeft;
    this.runnerHeaderSortingArrowsRight = runnerHeaderSortingArrowsRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrower than the View that ViewBinding declares, so callers get a
    // RelativeLayout without a cast.
    return rootView;
  }

  @NonNull
  public static GroupieItemRunnerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, leaving the root without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemRunnerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters; attachment happens through the explicit
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.groupie_item_runner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemRunnerHeaderBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Example: if runner_header_saddle is absent, the two lookups before it succeed, id stays at
    // R.id.runner_header_saddle, and the three later lookups never run.
    missingId: {
      id = R.id.runner_header_odd_layout;
      LinearLayout runnerHeaderOddLayout = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeaderOddLayout == null) {
        break missingId;
      }

      id = R.id.runner_header_odds;
      TextView runnerHeaderOdds = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeaderOdds == null) {
        break missingId;
      }

      id = R.id.runner_header_saddle;
      TextView runnerHeaderSaddle = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeaderSaddle == null) {
        break missingId;
      }

      id = R.id.runner_header_saddle_layout;
      LinearLayout runnerHeaderSaddleLayout = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeaderSaddleLayout == null) {
        break missingId;
      }

      id = R.id.runner_header_sorting_arrows_left;
      ImageView runnerHeaderSortingArrowsLeft = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeaderSortingArrowsLeft == null) {
        break missingId;
      }

      id = R.id.runner_header_sorting_arrows_right;
      ImageView runnerHeaderSortingArrowsRight = ViewBindings.findChildViewById(rootView, id);
      if (runnerHeaderSortingArrowsRight == null) {
        break missingId;
      }

      // The cast requires the XML root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new GroupieItemRunnerHeaderBinding((RelativeLayout) rootView, runnerHeaderOddLayout,
          runnerHeaderOdds, runnerHeaderSaddle, runnerHeaderSaddleLayout,
          runnerHeaderSortingArrowsLeft, runnerHeaderSortingArrowsRight);
    }
    // The stored ID is turned back into a readable resource name so the exception message points
    // at the exact XML ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
