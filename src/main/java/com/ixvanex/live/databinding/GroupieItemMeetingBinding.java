/*
 * Gives typed access to the groupie_item_meeting layout: a LinearLayout root holding advertising
 * containers, a meeting container with text, flag and background views, an OperatorsLayout and a
 * TimelineView. Both inflate overloads inflate the layout and call bind, which looks up fifteen
 * children in a fixed order. The first lookup that returns null stops the search, and its resource
 * name is put into a NullPointerException. When every lookup succeeds, the binding holds all
 * fifteen views plus the root, so callers can use any field without a null check.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.lists.meeting.view.timeline.TimelineView;
import com.ixvanex.live.views.OperatorsLayout;

public final class GroupieItemMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView adPlaceholder;

  @NonNull
  public final ConstraintLayout adViewContainer;

  @NonNull
  public final ConstraintLayout containerMeeting;

  @NonNull
  public final ImageView itemMeetingCountryFlag;

  @NonNull
  public final TextView itemMeetingHour;

  @NonNull
  public final TextView itemMeetingNextRaceDiscipline;

  @NonNull
  public final TextView itemMeetingPmuNumber;

  @NonNull
  public final TextView itemMeetingRaceCount;

  /**
   * Declared as a plain View, so only View methods can be called on it without a cast; the same
   * holds for the two View fields that follow.
   */
  @NonNull
  public final View itemMeetingRaceCountBackground;

  @NonNull
  public final View itemMeetingWeatherBackground;

  @NonNull
  public final View marginAd;

  @NonNull
  public final TextView meetingItemMeetingName;

  /**
   * Project-specific views are resolved just like platform widgets; if the view found under this
   * id has a different class, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final OperatorsLayout meetingItemOperatorView;

  @NonNull
  public final TimelineView racesTimeline;

  private GroupieItemMeetingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView adPlaceholder,
      @NonNull ConstraintLayout adViewContainer, @NonNull ConstraintLayout containerMeeting,
      @NonNull ImageView itemMeetingCountryFlag, @NonNull TextView itemMeetingHour,
      @NonNull TextView itemMeetingNextRaceDiscipline, @NonNull TextView itemMeetingPmuNumber,
      @NonNull TextView itemMeetingRaceCount, @NonNull View itemMeetingRaceCountBackground,
      @NonNull View itemMeetingWeatherBackground, @NonNull View marginAd,
      @NonNull TextView meetingItemMeetingName, @NonNull OperatorsLayout meetingItemOperatorView,
      @NonNull TimelineView racesTimeline) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adPlaceholder = adPlaceholder;
    this.adViewContainer = adViewContainer;
    this.containerMeeting = containerMeeting;
    this.itemMeetingCountryFlag = itemMeetingCountryFlag;
    this.itemMeetingHour = itemMeetingHour;
    this.itemMeetingNextRaceDiscipline = itemMeetingNextRaceDiscipline;
    this.itemMeetingPmuNumber = itemMeetingPmuNumber;
    this.itemMeetingRaceCount = itemMeetingRaceCount;
    this.itemMeetingRaceCountBackground = itemMeetingRaceCountBackground;
    this.itemMeetingWeatherBackground = itemMeetingWeatherBackground;
    this.marginAd = marginAd;
    this.meetingItemMeetingName = meetingItemMeetingName;
    this.meetingItemOperatorView = meetingItemOperatorView;
    this.racesTimeline = racesTimeline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent and not attached, so its root has no layout params
    // from a container until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false so the inflater returns the LinearLayout root;
    // attaching happens on the next line and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.groupie_item_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemMeetingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order follows the id names as strings, which is why adContainer, with its capital
    // letter, comes before ad_placeholder; a missing view is reported only when no earlier view
    // was missing, because the search stops at the first null.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_placeholder;
      ImageView adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.ad_view_container;
      ConstraintLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.container_meeting;
      ConstraintLayout containerMeeting = ViewBindings.findChildViewById(rootView, id);
      if (containerMeeting == null) {
        break missingId;
      }

      id = R.id.item_meeting_country_flag;
      ImageView itemMeetingCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingCountryFlag == null) {
        break missingId;
      }

      id = R.id.item_meeting_hour;
      TextView itemMeetingHour = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingHour == null) {
        break missingId;
      }

      id = R.id.item_meeting_next_race_discipline;
      TextView itemMeetingNextRaceDiscipline = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingNextRaceDiscipline == null) {
        break missingId;
      }

      id = R.id.item_meeting_pmu_number;
      TextView itemMeetingPmuNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingPmuNumber == null) {
        break missingId;
      }

      id = R.id.item_meeting_race_count;
      TextView itemMeetingRaceCount = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingRaceCount == null) {
        break missingId;
      }

      id = R.id.item_meeting_race_count_background;
      View itemMeetingRaceCountBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingRaceCountBackground == null) {
        break missingId;
      }

      // As with every step, id is set before searching, so if the weather background is absent
      // while the ten views before it were found, id holds item_meeting_weather_background when
      // the break runs.
      id = R.id.item_meeting_weather_background;
      View itemMeetingWeatherBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingWeatherBackground == null) {
        break missingId;
      }

      id = R.id.margin_ad;
      View marginAd = ViewBindings.findChildViewById(rootView, id);
      if (marginAd == null) {
        break missingId;
      }

      id = R.id.meeting_item_meeting_name;
      TextView meetingItemMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemMeetingName == null) {
        break missingId;
      }

      id = R.id.meeting_item_operator_view;
      OperatorsLayout meetingItemOperatorView = ViewBindings.findChildViewById(rootView, id);
      if (meetingItemOperatorView == null) {
        break missingId;
      }

      id = R.id.races_timeline;
      TimelineView racesTimeline = ViewBindings.findChildViewById(rootView, id);
      if (racesTimeline == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a LinearLayout; any other root type raises
      // ClassCastException even if all fifteen children were found.
      return new GroupieItemMeetingBinding((LinearLayout) rootView, adContainer, adPlaceholder,
          adViewContainer, containerMeeting, itemMeetingCountryFlag, itemMeetingHour,
          itemMeetingNextRaceDiscipline, itemMeetingPmuNumber, itemMeetingRaceCount,
          itemMeetingRaceCountBackground, itemMeetingWeatherBackground, marginAd,
          meetingItemMeetingName, meetingItemOperatorView, racesTimeline);
    }
    // id still holds the value from the lookup that failed, so its resource name identifies the
    // missing view in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
