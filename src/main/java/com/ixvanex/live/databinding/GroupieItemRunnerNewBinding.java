/*
 * Holds typed references to every view of the groupie_item_runner_new layout, so callers can reach
 * them without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated row to bind. Both paths end in bind, which looks up
 * each required child by id and fails at once if any is absent. Every field is final and set once
 * in the private constructor, so a binding always matches the view tree it was built from. Because
 * the root is a RelativeLayout, getRoot returns that type rather than a plain View.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.lists.runners.view.RaceBarView;
import com.ixvanex.live.features.lists.runners.view.SpecialtyView;
import com.ixvanex.live.features.raceinfo.view.OddView;

public final class GroupieItemRunnerNewBinding implements ViewBinding {
  /**
   * Root of the inflated row. It is kept private and exposed only through getRoot, which narrows
   * the ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badgeSupTextView;

  @NonNull
  public final TextView badgeTextView;

  /**
   * Not a child lookup: bind assigns the root itself here, so cellBackground and getRoot() refer
   * to the same object, and a change made through one shows on the other.
   */
  @NonNull
  public final RelativeLayout cellBackground;

  @NonNull
  public final ImageView colourImageView;

  @NonNull
  public final RelativeLayout containerTopMiddleview;

  @NonNull
  public final TextView daysSincePreviousRace;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final TextView dot;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final LinearLayout endView;

  @NonNull
  public final ImageView favoriteImageView;

  @NonNull
  public final TextView formFigsTextView;

  @NonNull
  public final ConstraintLayout gaugeLayout;

  @NonNull
  public final TextView horseTextView;

  @NonNull
  public final ImageView interviewImageView;

  @NonNull
  public final TextView jockeyTextView;

  @NonNull
  public final LinearLayout lineOne;

  @NonNull
  public final ImageView noteImageView;

  /**
   * The primary, secondary and third OddView fields are separate children with their own ids. bind
   * checks each one on its own, so the layout must contain all three.
   */
  @NonNull
  public final OddView runnerPrimaryOddView;

  @NonNull
  public final RaceBarView runnerRacebar;

  @NonNull
  public final OddView runnerSecondaryOddView;

  @NonNull
  public final TextView runnerTextviewNotRunning;

  @NonNull
  public final TextView runnerTextviewRaceLabel;

  @NonNull
  public final TextView runnerTextviewRacePlaces;

  @NonNull
  public final TextView runnerTextviewRaceValue;

  @NonNull
  public final TextView runnerTextviewRaceWins;

  @NonNull
  public final OddView runnerThirdOddView;

  @NonNull
  public final TextView saddleTextView;

  @NonNull
  public final SpecialtyView specialtyView;

  @NonNull
  public final ConstraintLayout staticsContainer;

  @NonNull
  public final LinearLayout winsPlaces;

  /**
   * Private, so instances come only from bind, which has already found every argument in the tree.
   * The constructor only stores references and does no checking of its own.
   */
  private GroupieItemRunnerNewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView badgeSupTextView, @NonNull TextView badgeTextView,
      @NonNull RelativeLayout cellBackground, @NonNull ImageView colourImageView,
      @NonNull RelativeLayout containerTopMiddleview, @NonNull TextView daysSincePreviousRace,
      @NonNull TextView distanceTextView, @NonNull TextView dot, @NonNull ImageView emoji,
      @NonNull LinearLayout endView, @NonNull ImageView favoriteImageView,
      @NonNull TextView formFigsTextView, @NonNull ConstraintLayout gaugeLayout,
      @NonNull TextView horseTextView, @NonNull ImageView interviewImageView,
      @NonNull TextView jockeyTextView, @NonNull LinearLayout lineOne,
      @NonNull ImageView noteImageView, @NonNull OddView runnerPrimaryOddView,
      @NonNull RaceBarView runnerRacebar, @NonNull OddView runnerSecondaryOddView,
      @NonNull TextView runnerTextviewNotRunning, @NonNull TextView runnerTextviewRaceLabel,
      @NonNull TextView runnerTextviewRacePlaces, @NonNull TextView runnerTextviewRaceValue,
      @NonNull TextView runnerTextviewRaceWins, @NonNull OddView runnerThirdOddView,
      @NonNull TextView saddleTextView, @NonNull SpecialtyView specialtyView,
      @NonNull ConstraintLayout staticsContainer, @NonNull LinearLayout winsPlaces) {
    this.rootView = rootView;
    this.badgeSupTextView = badgeSupTextView;
    this.badgeTextView = badgeTextView;
    this.cellBackground = cellBackground;
    this.colourImageView = colourImageView;
    this.containerTopMiddleview = containerTopMiddleview;
    this.daysSincePreviousRace = daysSincePreviousRace;
    this.distanceTextView = distanceTextView;
    this.dot = dot;
    this.emoji = emoji;
    this.endView = endView;
    this.favoriteImageView = favoriteImageView;
    this.formFigsTextView = formFigsTextView;
    this.gaugeLayout = gaugeLayout;
    this.horseTextView = horseTextView;
    this.interviewImageView = interviewImageView;
    this.jockeyTextView = jockeyTextView;
    this.lineOne = lineOne;
    this.noteImageView = noteImageView;
    this.runnerPrimaryOddView = runnerPrimaryOddView;
    this.runnerRacebar = runnerRacebar;
    this.runnerSecondaryOddView = runnerSecondaryOddView;
    this.runnerTextviewNotRunning = runnerTextviewNotRunning;
    this.runnerTextviewRaceLabel = runnerTextviewRaceLabel;
    this.runnerTextviewRacePlaces = runnerTextviewRacePlaces;
    this.runnerTextviewRaceValue = runnerTextviewRaceValue;
    this.runnerTextviewRaceWins = runnerTextviewRaceWins;
    this.runnerThirdOddView = runnerThirdOddView;
    this.saddleTextView = saddleTextView;
    this.specialtyView = specialtyView;
    this.staticsContainer = staticsContainer;
    this.winsPlaces = winsPlaces;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static GroupieItemRunnerNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater, so parent only supplies layout params and the attaching
   * is done here by addView when asked. If attachToParent is true, parent must be non-null because
   * addView is called on it directly; a null parent with true throws a NullPointerException.
   */
  @NonNull
  public static GroupieItemRunnerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.groupie_item_runner_new, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the returned binding already wraps a view that sits in
      // parent's hierarchy.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree, such as a recycled row. Each required id is
   * looked up in turn under rootView. The first lookup that returns null breaks out of the labeled
   * block and skips the constructor call, so the method throws instead of returning a partial
   * binding.
   */
  @NonNull
  public static GroupieItemRunnerNewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that failed,
    // and that view is what the error message reports.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first one is
      // reported. For example, a layout lacking both dot and emoji fails naming dot, because dot
      // is tried first.
      id = R.id.badgeSupTextView;
      TextView badgeSupTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeSupTextView == null) {
        break missingId;
      }

      id = R.id.badgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      // Casts rather than looks up, so a rootView that is not a RelativeLayout throws
      // ClassCastException here, before any of the lookups that follow are tried.
      RelativeLayout cellBackground = (RelativeLayout) rootView;

      id = R.id.colourImageView;
      ImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      id = R.id.container_top_middleview;
      RelativeLayout containerTopMiddleview = ViewBindings.findChildViewById(rootView, id);
      if (containerTopMiddleview == null) {
        break missingId;
      }

      id = R.id.daysSincePreviousRace;
      TextView daysSincePreviousRace = ViewBindings.findChildViewById(rootView, id);
      if (daysSincePreviousRace == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.end_view;
      LinearLayout endView = ViewBindings.findChildViewById(rootView, id);
      if (endView == null) {
        break missingId;
      }

      id = R.id.favorite_image_view;
      ImageView favoriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageView == null) {
        break missingId;
      }

      id = R.id.formFigsTextView;
      TextView formFigsTextView = ViewBindings.findChildViewById(rootView, id);
      if (formFigsTextView == null) {
        break missingId;
      }

      id = R.id.gauge_layout;
      ConstraintLayout gaugeLayout = ViewBindings.findChildViewById(rootView, id);
      if (gaugeLayout == null) {
        break missingId;
      }

      id = R.id.horseTextView;
      TextView horseTextView = ViewBindings.findChildViewById(rootView, id);
      if (horseTextView == null) {
        break missingId;
      }

      id = R.id.interview_image_view;
      ImageView interviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (interviewImageView == null) {
        break missingId;
      }

      id = R.id.jockeyTextView;
      TextView jockeyTextView = ViewBindings.findChildViewById(rootView, id);
      if (jockeyTextView == null) {
        break missingId;
      }

      id = R.id.line_one;
      LinearLayout lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.note_image_view;
      ImageView noteImageView = ViewBindings.findChildViewById(rootView, id);
      if (noteImageView == null) {
        break missingId;
      }

      id = R.id.runner_primary_odd_view;
      OddView runnerPrimaryOddView = ViewBindings.findChildViewById(rootView, id);
      if (runnerPrimaryOddView == null) {
        break missingId;
      }

      id = R.id.runner_racebar;
      RaceBarView runnerRacebar = ViewBindings.findChildViewById(rootView, id);
      if (runnerRacebar == null) {
        break missingId;
      }

      id = R.id.runner_secondary_odd_view;
      OddView runnerSecondaryOddView = ViewBindings.findChildViewById(rootView, id);
      if (runnerSecondaryOddView == null) {
        break missingId;
      }

      id = R.id.runner_textview_not_running;
      TextView runnerTextviewNotRunning = ViewBindings.findChildViewById(rootView, id);
      if (runnerTextviewNotRunning == null) {
        break missingId;
      }

      id = R.id.runner_textview_race_label;
      TextView runnerTextviewRaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (runnerTextviewRaceLabel == null) {
        break missingId;
      }

      id = R.id.runner_textview_race_places;
      TextView runnerTextviewRacePlaces = ViewBindings.findChildViewById(rootView, id);
      if (runnerTextviewRacePlaces == null) {
        break missingId;
      }

      id = R.id.runner_textview_race_value;
      TextView runnerTextviewRaceValue = ViewBindings.findChildViewById(rootView, id);
      if (runnerTextviewRaceValue == null) {
        break missingId;
      }

      id = R.id.runner_textview_race_wins;
      TextView runnerTextviewRaceWins = ViewBindings.findChildViewById(rootView, id);
      if (runnerTextviewRaceWins == null) {
        break missingId;
      }

      id = R.id.runner_third_odd_view;
      OddView runnerThirdOddView = ViewBindings.findChildViewById(rootView, id);
      if (runnerThirdOddView == null) {
        break missingId;
      }

      id = R.id.saddleTextView;
      TextView saddleTextView = ViewBindings.findChildViewById(rootView, id);
      if (saddleTextView == null) {
        break missingId;
      }

      id = R.id.specialtyView;
      SpecialtyView specialtyView = ViewBindings.findChildViewById(rootView, id);
      if (specialtyView == null) {
        break missingId;
      }

      id = R.id.statics_container;
      ConstraintLayout staticsContainer = ViewBindings.findChildViewById(rootView, id);
      if (staticsContainer == null) {
        break missingId;
      }

      id = R.id.wins_places;
      LinearLayout winsPlaces = ViewBindings.findChildViewById(rootView, id);
      if (winsPlaces == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so all constructor arguments are non-null.
      // rootView is cast again here, and cellBackground passes the same object a second time.
      return new GroupieItemRunnerNewBinding((RelativeLayout) rootView, badgeSupTextView,
          badgeTextView, cellBackground, colourImageView, containerTopMiddleview,
          daysSincePreviousRace, distanceTextView, dot, emoji, endView, favoriteImageView,
          formFigsTextView, gaugeLayout, horseTextView, interviewImageView, jockeyTextView, lineOne,
          noteImageView, runnerPrimaryOddView, runnerRacebar, runnerSecondaryOddView,
          runnerTextviewNotRunning, runnerTextviewRaceLabel, runnerTextviewRacePlaces,
          runnerTextviewRaceValue, runnerTextviewRaceWins, runnerThirdOddView, saddleTextView,
          specialtyView, staticsContainer, winsPlaces);
    }
    // Runs only after a break. It turns the failed numeric id into its resource name so the
    // message identifies the layout child. The String reuses the label's name, which Java allows
    // because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that no longer matches this class fails here, at bind time, rather than later when
    // a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
