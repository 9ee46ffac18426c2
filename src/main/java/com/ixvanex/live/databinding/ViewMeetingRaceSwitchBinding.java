/*
 * Holds direct references to the root ConstraintLayout and the two buttons of the meeting/race
 * switch layout. Callers either inflate the layout with an inflate overload, which ends in bind,
 * or call bind on an existing view. bind builds the holder only when both buttons are found by id,
 * and otherwise throws naming the first missing one.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewMeetingRaceSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button switchMeetingButton;

  @NonNull
  public final Button switchRaceButton;

  private ViewMeetingRaceSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button switchMeetingButton, @NonNull Button switchRaceButton) {
    this.rootView = rootView;
    this.switchMeetingButton = switchMeetingButton;
    this.switchRaceButton = switchRaceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingRaceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeetingRaceSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so the parent only supplies layout params, and it
    // is attached by hand below when asked.
    View root = inflater.inflate(R.layout.view_meeting_race_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeetingRaceSwitchBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Any break leaves this block for the error path, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.switch_meeting_button;
      Button switchMeetingButton = ViewBindings.findChildViewById(rootView, id);
      if (switchMeetingButton == null) {
        break missingId;
      }

      id = R.id.switch_race_button;
      Button switchRaceButton = ViewBindings.findChildViewById(rootView, id);
      if (switchRaceButton == null) {
        break missingId;
      }

      // The root view is cast, so it must be a ConstraintLayout.
      return new ViewMeetingRaceSwitchBinding((ConstraintLayout) rootView, switchMeetingButton,
          switchRaceButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
