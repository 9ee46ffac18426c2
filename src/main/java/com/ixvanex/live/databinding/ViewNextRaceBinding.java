/*
 * Holds typed references to the eleven child views of the next-race layout, so callers do not
 * repeat id lookups. The layout is inflated straight into a parent that the caller supplies, and
 * that parent then becomes the binding's root, so the binding wraps a container it does not own.
 * bind checks the ids in a fixed order and stops at the first one it cannot find, reporting that
 * id by its resource name. A binding is only ever built with every reference present, which is why
 * all fields are final and marked non-null.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewNextRaceBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view was given to bind; child views are
   * searched beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView favoriteImageView;

  @NonNull
  public final TextView itemMeetingName;

  @NonNull
  public final TextView itemRaceArrival;

  @NonNull
  public final TextView itemRaceCondition;

  @NonNull
  public final TextView itemRaceName;

  /**
   * Typed as a plain View rather than a widget subclass, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View itemRaceStatus;

  @NonNull
  public final TextView itemRaceTime;

  @NonNull
  public final TextView raceItemMeetingNumber;

  @NonNull
  public final TextView raceItemRaceNumber;

  @NonNull
  public final TextView runnerDetails;

  @NonNull
  public final TextView runnerDetailsSaddle;

  private ViewNextRaceBinding(@NonNull View rootView, @NonNull ImageView favoriteImageView,
      @NonNull TextView itemMeetingName, @NonNull TextView itemRaceArrival,
      @NonNull TextView itemRaceCondition, @NonNull TextView itemRaceName,
      @NonNull View itemRaceStatus, @NonNull TextView itemRaceTime,
      @NonNull TextView raceItemMeetingNumber, @NonNull TextView raceItemRaceNumber,
      @NonNull TextView runnerDetails, @NonNull TextView runnerDetailsSaddle) {
    this.rootView = rootView;
    this.favoriteImageView = favoriteImageView;
    this.itemMeetingName = itemMeetingName;
    this.itemRaceArrival = itemRaceArrival;
    this.itemRaceCondition = itemRaceCondition;
    this.itemRaceName = itemRaceName;
    this.itemRaceStatus = itemRaceStatus;
    this.itemRaceTime = itemRaceTime;
    this.raceItemMeetingNumber = raceItemMeetingNumber;
    this.raceItemRaceNumber = raceItemRaceNumber;
    this.runnerDetails = runnerDetails;
    this.runnerDetailsSaddle = runnerDetailsSaddle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same view that bind received, which after inflate is the caller's parent rather
    // than a new layout root.
    return rootView;
  }

  @NonNull
  public static ViewNextRaceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at runtime, so this check fails fast with the
    // argument name before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument form attaches the inflated children to parent, so
    // there is no separate root view to return.
    inflater.inflate(R.layout.view_next_race, parent);
    // Binding the parent works because the new children now sit below it.
    return bind(parent);
  }

  @NonNull
  public static ViewNextRaceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup fails it still holds the id that was missing.
    // For example, if item_race_condition is absent, the break leaves id at
    // R.id.item_race_condition and the seven later ids are never searched.
    missingId: {
      id = R.id.favorite_image_view;
      ImageView favoriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageView == null) {
        break missingId;
      }

      id = R.id.item_meeting_name;
      TextView itemMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingName == null) {
        break missingId;
      }

      id = R.id.item_race_arrival;
      TextView itemRaceArrival = ViewBindings.findChildViewById(rootView, id);
      if (itemRaceArrival == null) {
        break missingId;
      }

      id = R.id.item_race_condition;
      TextView itemRaceCondition = ViewBindings.findChildViewById(rootView, id);
      if (itemRaceCondition == null) {
        break missingId;
      }

      id = R.id.item_race_name;
      TextView itemRaceName = ViewBindings.findChildViewById(rootView, id);
      if (itemRaceName == null) {
        break missingId;
      }

      id = R.id.item_race_status;
      View itemRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemRaceStatus == null) {
        break missingId;
      }

      id = R.id.item_race_time;
      TextView itemRaceTime = ViewBindings.findChildViewById(rootView, id);
      if (itemRaceTime == null) {
        break missingId;
      }

      id = R.id.race_item_meeting_number;
      TextView raceItemMeetingNumber = ViewBindings.findChildViewById(rootView, id);
      if (raceItemMeetingNumber == null) {
        break missingId;
      }

      id = R.id.race_item_race_number;
      TextView raceItemRaceNumber = ViewBindings.findChildViewById(rootView, id);
      if (raceItemRaceNumber == null) {
        break missingId;
      }

      id = R.id.runner_details;
      TextView runnerDetails = ViewBindings.findChildViewById(rootView, id);
      if (runnerDetails == null) {
        break missingId;
      }

      id = R.id.runner_details_saddle;
      TextView runnerDetailsSaddle = ViewBindings.findChildViewById(rootView, id);
      if (runnerDetailsSaddle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so the constructor never receives a null.
      return new ViewNextRaceBinding(rootView, favoriteImageView, itemMeetingName, itemRaceArrival,
          itemRaceCondition, itemRaceName, itemRaceStatus, itemRaceTime, raceItemMeetingNumber,
          raceItemRaceNumber, runnerDetails, runnerDetailsSaddle);
    }
    // Turns the numeric id into a readable name for the error, in the form
    // "com.ixvanex.live:id/item_race_time".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind yields either a complete binding or nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
