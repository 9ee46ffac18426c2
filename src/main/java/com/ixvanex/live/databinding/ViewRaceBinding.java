/*
 * Holds typed references to the sixteen child views of the race layout, including an
 * OperatorsLayout and a replay button. Like the next-race binding, it inflates the layout into a
 * parent the caller supplies and treats that parent as its root, so the binding adds no view of
 * its own. bind checks the ids in a fixed order and throws at the first one that is absent, naming
 * it by resource name. A binding can only be constructed with all sixteen references present.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.OperatorsLayout;

public final class ViewRaceBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent; it is typed as plain View because it is never cast
   * to a container class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView favoriteImageView;

  @NonNull
  public final TextView itemMeetingName;

  /**
   * A view with this id must be an OperatorsLayout, because the lookup result is assigned to this
   * type in bind.
   */
  @NonNull
  public final OperatorsLayout itemOperatorView;

  @NonNull
  public final TextView itemRaceArrival;

  @NonNull
  public final TextView itemRaceCondition;

  @NonNull
  public final TextView itemRaceEnqueteStatus;

  @NonNull
  public final TextView itemRaceName;

  @NonNull
  public final TextView itemRaceNonpartant;

  /**
   * There are three separate placeholder text views, and each is required, so a layout without any
   * one of them makes bind throw.
   */
  @NonNull
  public final TextView itemRacePlaceholder1;

  @NonNull
  public final TextView itemRacePlaceholder2;

  @NonNull
  public final TextView itemRacePlaceholder3;

  @NonNull
  public final ImageButton itemRaceReplayButton;

  /**
   * A plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View itemRaceStatus;

  @NonNull
  public final TextView itemRaceTime;

  @NonNull
  public final TextView raceItemMeetingNumber;

  @NonNull
  public final TextView raceItemRaceNumber;

  private ViewRaceBinding(@NonNull View rootView, @NonNull ImageView favoriteImageView,
      @NonNull TextView itemMeetingName, @NonNull OperatorsLayout itemOperatorView,
      @NonNull TextView itemRaceArrival, @NonNull TextView itemRaceCondition,
      @NonNull TextView itemRaceEnqueteStatus, @NonNull TextView itemRaceName,
      @NonNull TextView itemRaceNonpartant, @NonNull TextView itemRacePlaceholder1,
      @NonNull TextView itemRacePlaceholder2, @NonNull TextView itemRacePlaceholder3,
      @NonNull ImageButton itemRaceReplayButton, @NonNull View itemRaceStatus,
      @NonNull TextView itemRaceTime, @NonNull TextView raceItemMeetingNumber,
      @NonNull TextView raceItemRaceNumber) {
    this.rootView = rootView;
    this.favoriteImageView = favoriteImageView;
    this.itemMeetingName = itemMeetingName;
    this.itemOperatorView = itemOperatorView;
    this.itemRaceArrival = itemRaceArrival;
    this.itemRaceCondition = itemRaceCondition;
    this.itemRaceEnqueteStatus = itemRaceEnqueteStatus;
    this.itemRaceName = itemRaceName;
    this.itemRaceNonpartant = itemRaceNonpartant;
    this.itemRacePlaceholder1 = itemRacePlaceholder1;
    this.itemRacePlaceholder2 = itemRacePlaceholder2;
    this.itemRacePlaceholder3 = itemRacePlaceholder3;
    this.itemRaceReplayButton = itemRaceReplayButton;
    this.itemRaceStatus = itemRaceStatus;
    this.itemRaceTime = itemRaceTime;
    this.raceItemMeetingNumber = raceItemMeetingNumber;
    this.raceItemRaceNumber = raceItemRaceNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind, which after inflate is the caller's parent.
    return rootView;
  }

  @NonNull
  public static ViewRaceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at runtime what the annotation only declares, so a null parent fails here with the
    // message "parent" instead of deeper inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated content to parent
    // directly.
    inflater.inflate(R.layout.view_race, parent);
    // The children now live under parent, so parent is the view that bind searches.
    return bind(parent);
  }

  @NonNull
  public static ViewRaceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a single exit: any failed lookup breaks out with id still set to the
    // id just tried. For example, a missing item_race_placeholder2 stops at the tenth lookup and
    // leaves the last six unsearched.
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

      id = R.id.item_operator_view;
      // The result is assigned to OperatorsLayout, so a view with this id of another class throws
      // ClassCastException here instead of yielding null.
      OperatorsLayout itemOperatorView = ViewBindings.findChildViewById(rootView, id);
      if (itemOperatorView == null) {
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

      id = R.id.item_race_enquete_status;
      TextView itemRaceEnqueteStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemRaceEnqueteStatus == null) {
        break missingId;
      }

      id = R.id.item_race_name;
      TextView itemRaceName = ViewBindings.findChildViewById(rootView, id);
      if (itemRaceName == null) {
        break missingId;
      }

      id = R.id.item_race_nonpartant;
      TextView itemRaceNonpartant = ViewBindings.findChildViewById(rootView, id);
      if (itemRaceNonpartant == null) {
        break missingId;
      }

      id = R.id.item_race_placeholder1;
      TextView itemRacePlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (itemRacePlaceholder1 == null) {
        break missingId;
      }

      id = R.id.item_race_placeholder2;
      TextView itemRacePlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (itemRacePlaceholder2 == null) {
        break missingId;
      }

      id = R.id.item_race_placeholder3;
      TextView itemRacePlaceholder3 = ViewBindings.findChildViewById(rootView, id);
      if (itemRacePlaceholder3 == null) {
        break missingId;
      }

      id = R.id.item_race_replay_button;
      // The same typed assignment applies here: the view with this id must be an ImageButton.
      ImageButton itemRaceReplayButton = ViewBindings.findChildViewById(rootView, id);
      if (itemRaceReplayButton == null) {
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

      // Runs only after all sixteen lookups have succeeded.
      return new ViewRaceBinding(rootView, favoriteImageView, itemMeetingName, itemOperatorView,
          itemRaceArrival, itemRaceCondition, itemRaceEnqueteStatus, itemRaceName,
          itemRaceNonpartant, itemRacePlaceholder1, itemRacePlaceholder2, itemRacePlaceholder3,
          itemRaceReplayButton, itemRaceStatus, itemRaceTime, raceItemMeetingNumber,
          raceItemRaceNumber);
    }
    // Converts the missing id into its resource name, e.g.
    // "com.ixvanex.live:id/item_race_replay_button", so the failure points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception rather than a null return keeps callers from ever holding a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
