/*
 * Binds the groupie_item_runner_comment layout. inflate builds the tree and calls bind, and bind
 * resolves the seven required children by ID and passes them to the private constructor. The root
 * must be a ConstraintLayout, and a missing child stops bind with an exception naming that child's
 * ID, so a half-filled binding is never returned.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemRunnerCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button adRewardButton;

  /**
   * Typed as plain View, so any view class in the XML satisfies this lookup.
   */
  @NonNull
  public final View blurBackground;

  @NonNull
  public final TextView interViewDescription;

  @NonNull
  public final ImageView interviewLock;

  /**
   * A nested ConstraintLayout separate from the root; layout is only its ID, and getRoot, not this
   * field, gives the top view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView runnerComment;

  @NonNull
  public final Button subscribeButton;

  private GroupieItemRunnerCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button adRewardButton, @NonNull View blurBackground,
      @NonNull TextView interViewDescription, @NonNull ImageView interviewLock,
      @NonNull ConstraintLayout layout, @NonNull TextView runnerComment,
      @NonNull Button subscribeButton) {
    this.rootView = rootView;
    this.adRewardButton = adRewardButton;
    this.blurBackground = blurBackground;
    this.interViewDescription = interViewDescription;
    this.interviewLock = interviewLock;
    this.layout = layout;
    this.runnerComment = runnerComment;
    this.subscribeButton = subscribeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemRunnerCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root is detached and has no container-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemRunnerCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added by hand afterwards, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.groupie_item_runner_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemRunnerCommentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run in constructor-argument order. If blurBackground and runner_comment are both
    // missing, only blurBackground is reported, because the first break ends the search.
    missingId: {
      // This ID mixes snake_case with a capital letter, and the R.id constant must match the XML
      // spelling exactly.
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

      id = R.id.runner_comment;
      TextView runnerComment = ViewBindings.findChildViewById(rootView, id);
      if (runnerComment == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new GroupieItemRunnerCommentBinding((ConstraintLayout) rootView, adRewardButton,
          blurBackground, interViewDescription, interviewLock, layout, runnerComment,
          subscribeButton);
    }
    // The numeric ID is turned back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
