/*
 * Gives typed access to the view_button_replay layout, a ConstraintLayout root holding a replay
 * ImageButton and a title. inflate builds the view tree and hands it to bind, which also accepts a
 * view inflated elsewhere. bind takes the container from the root itself, then looks up the two
 * children, and constructs the instance only when both are found.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewButtonReplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container field and getRoot refer to the same object, since bind fills both from the root
   * view.
   */
  @NonNull
  public final ConstraintLayout buttonReplayContainer;

  @NonNull
  public final ImageButton itemRaceReplayButton;

  @NonNull
  public final TextView viewButtonTitle;

  private ViewButtonReplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonReplayContainer,
      @NonNull ImageButton itemRaceReplayButton, @NonNull TextView viewButtonTitle) {
    this.rootView = rootView;
    this.buttonReplayContainer = buttonReplayContainer;
    this.itemRaceReplayButton = itemRaceReplayButton;
    this.viewButtonTitle = viewButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the button's own root for bind. When
    // attachToParent is true it is added afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.view_button_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonReplayBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // before any missing child can be reported.
      ConstraintLayout buttonReplayContainer = (ConstraintLayout) rootView;

      // Lookups run in field order, so if both children are absent the replay button's id is the
      // one named.
      id = R.id.item_race_replay_button;
      ImageButton itemRaceReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (itemRaceReplayButton == null) {
        break missingId;
      }

      id = R.id.view_button_title;
      TextView viewButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonTitle == null) {
        break missingId;
      }

      return new ViewButtonReplayBinding((ConstraintLayout) rootView, buttonReplayContainer,
          itemRaceReplayButton, viewButtonTitle);
    }
    // id holds the id of the lookup that broke out of the block, so the message names the exact
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
