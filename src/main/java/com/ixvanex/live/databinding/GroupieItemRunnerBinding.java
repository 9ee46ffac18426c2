/*
 * Holds direct references to the views of the groupie_item_runner layout so callers can reach them
 * without repeated findViewById calls. Either inflate overload builds the view tree and hands its
 * root to bind. bind resolves every child by ID and passes them all to the private constructor,
 * and it can also be called on its own for a tree that already exists. The view references are set
 * once and never change, so a binding stays tied to the one tree it was built from. If any
 * expected child is missing, or the root is not a ConstraintLayout, bind throws instead of
 * returning a partial binding.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.lists.runners.view.RaceBarView;
import com.ixvanex.live.features.lists.runners.view.SpecialtyView;
import com.ixvanex.live.features.raceinfo.view.OddView;

/**
 * Implements the ViewBinding contract, whose only required method is getRoot; everything else is
 * the public view fields and the static factories that fill them.
 */
public final class GroupieItemRunnerBinding implements ViewBinding {
  /**
   * Top view of the tree, which bind casts to ConstraintLayout; it is reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeSupTextView;

  @NonNull
  public final TextView badgeTextView;

  @NonNull
  public final ImageView colourImageView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final ImageView favoriteImageView;

  @NonNull
  public final TextView formFigsTextView;

  @NonNull
  public final TextView horseTextView;

  @NonNull
  public final ImageView interviewImageView;

  @NonNull
  public final TextView jockeyTextView;

  @NonNull
  public final ImageView noteImageView;

  /**
   * The three Guideline fields are ConstraintLayout helpers that draw nothing, yet bind looks them
   * up like any other child, so deleting one from the layout also makes bind fail.
   */
  @NonNull
  public final Guideline runnerGuidelineLeft;

  @NonNull
  public final Guideline runnerGuidelineMiddle;

  @NonNull
  public final Guideline runnerGuidelineRight;

  /**
   * Both OddView fields share one type but have separate IDs, so each must be present in the
   * layout under its own ID.
   */
  @NonNull
  public final OddView runnerPmuFrOddView;

  @NonNull
  public final OddView runnerPmuOddView;

  @NonNull
  public final RaceBarView runnerRacebar;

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
  public final TextView saddleTextView;

  @NonNull
  public final SpecialtyView specialtyView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree; the parameters follow the same order as the lookups in bind.
   */
  private GroupieItemRunnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeSupTextView, @NonNull TextView badgeTextView,
      @NonNull ImageView colourImageView, @NonNull TextView distanceTextView,
      @NonNull ImageView favoriteImageView, @NonNull TextView formFigsTextView,
      @NonNull TextView horseTextView, @NonNull ImageView interviewImageView,
      @NonNull TextView jockeyTextView, @NonNull ImageView noteImageView,
      @NonNull Guideline runnerGuidelineLeft, @NonNull Guideline runnerGuidelineMiddle,
      @NonNull Guideline runnerGuidelineRight, @NonNull OddView runnerPmuFrOddView,
      @NonNull OddView runnerPmuOddView, @NonNull RaceBarView runnerRacebar,
      @NonNull TextView runnerTextviewNotRunning, @NonNull TextView runnerTextviewRaceLabel,
      @NonNull TextView runnerTextviewRacePlaces, @NonNull TextView runnerTextviewRaceValue,
      @NonNull TextView runnerTextviewRaceWins, @NonNull TextView saddleTextView,
      @NonNull SpecialtyView specialtyView) {
    this.rootView = rootView;
    this.badgeSupTextView = badgeSupTextView;
    this.badgeTextView = badgeTextView;
    this.colourImageView = colourImageView;
    this.distanceTextView = distanceTextView;
    this.favoriteImageView = favoriteImageView;
    this.formFigsTextView = formFigsTextView;
    this.horseTextView = horseTextView;
    this.interviewImageView = interviewImageView;
    this.jockeyTextView = jockeyTextView;
    this.noteImageView = noteImageView;
    this.runnerGuidelineLeft = runnerGuidelineLeft;
    this.runnerGuidelineMiddle = runnerGuidelineMiddle;
    this.runnerGuidelineRight = runnerGuidelineRight;
    this.runnerPmuFrOddView = runnerPmuFrOddView;
    this.runnerPmuOddView = runnerPmuOddView;
    this.runnerRacebar = runnerRacebar;
    this.runnerTextviewNotRunning = runnerTextviewNotRunning;
    this.runnerTextviewRaceLabel = runnerTextviewRaceLabel;
    this.runnerTextviewRacePlaces = runnerTextviewRacePlaces;
    this.runnerTextviewRaceValue = runnerTextviewRaceValue;
    this.runnerTextviewRaceWins = runnerTextviewRaceWins;
    this.saddleTextView = saddleTextView;
    this.specialtyView = specialtyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call: the view created by inflate, or the view
    // passed to bind.
    return rootView;
  }

  @NonNull
  public static GroupieItemRunnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemRunnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for the root that suit the parent's
    // type. Passing false leaves attachment to the explicit addView below, and bind runs on the
    // root whether or not it was attached.
    View root = inflater.inflate(R.layout.groupie_item_runner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemRunnerBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // id is declared outside the block so its last value survives the break. Example: if
    // note_image_view is absent, the nine earlier lookups succeed, id is left at
    // R.id.note_image_view, and the message ends in id/note_image_view.
    missingId: {
      id = R.id.badgeSupTextView;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null instead of throwing when no view has the ID.
      TextView badgeSupTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeSupTextView == null) {
        break missingId;
      }

      id = R.id.badgeTextView;
      TextView badgeTextView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      id = R.id.colourImageView;
      ImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      // The field name and the XML ID differ in form here (favoriteImageView against
      // favorite_image_view), so search for the snake_case ID when tracing this view in the
      // layout.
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

      id = R.id.note_image_view;
      ImageView noteImageView = ViewBindings.findChildViewById(rootView, id);
      if (noteImageView == null) {
        break missingId;
      }

      id = R.id.runner_guideline_left;
      Guideline runnerGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (runnerGuidelineLeft == null) {
        break missingId;
      }

      id = R.id.runner_guideline_middle;
      Guideline runnerGuidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (runnerGuidelineMiddle == null) {
        break missingId;
      }

      id = R.id.runner_guideline_right;
      Guideline runnerGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (runnerGuidelineRight == null) {
        break missingId;
      }

      id = R.id.runner_pmu_fr_odd_view;
      OddView runnerPmuFrOddView = ViewBindings.findChildViewById(rootView, id);
      if (runnerPmuFrOddView == null) {
        break missingId;
      }

      id = R.id.runner_pmu_odd_view;
      OddView runnerPmuOddView = ViewBindings.findChildViewById(rootView, id);
      if (runnerPmuOddView == null) {
        break missingId;
      }

      id = R.id.runner_racebar;
      RaceBarView runnerRacebar = ViewBindings.findChildViewById(rootView, id);
      if (runnerRacebar == null) {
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

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here, even after every child was found.
      return new GroupieItemRunnerBinding((ConstraintLayout) rootView, badgeSupTextView,
          badgeTextView, colourImageView, distanceTextView, favoriteImageView, formFigsTextView,
          horseTextView, interviewImageView, jockeyTextView, noteImageView, runnerGuidelineLeft,
          runnerGuidelineMiddle, runnerGuidelineRight, runnerPmuFrOddView, runnerPmuOddView,
          runnerRacebar, runnerTextviewNotRunning, runnerTextviewRaceLabel, runnerTextviewRacePlaces,
          runnerTextviewRaceValue, runnerTextviewRaceWins, saddleTextView, specialtyView);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so the message
    // shows the XML ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a mismatch between the layout and this
    // class fails when bind is called instead of when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
