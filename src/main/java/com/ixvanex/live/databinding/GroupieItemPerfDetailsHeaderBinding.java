/*
 * Binds the groupie_item_perf_details_header layout in the same way as the perf details row.
 * inflate builds the tree and hands the root to bind, which resolves sixteen required children by
 * ID into final fields. Many IDs, such as blinker, odd and weight, match the perf details layout
 * because R.id is one app-wide namespace. Each binding searches only under its own root, however,
 * so the two never pick up each other's views. This header's set differs in having deferrage,
 * horse_jockey and saddle_trot.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemPerfDetailsHeaderBinding implements ViewBinding {
  /**
   * Private; getRoot returns it with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blinker;

  @NonNull
  public final TextView deferrage;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView distanceTrot;

  @NonNull
  public final TextView draw;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of each view it references, so
   * one call can show or hide a set of columns.
   */
  @NonNull
  public final Group galopGroup;

  /**
   * A Guideline only positions constrained views and draws nothing, but bind still requires it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView handicap;

  /**
   * One view at horse_jockey here, where the perf details row binds separate horse and jokey
   * views.
   */
  @NonNull
  public final TextView horseJockey;

  @NonNull
  public final TextView odd;

  @NonNull
  public final TextView oddTrot;

  @NonNull
  public final TextView redKm;

  @NonNull
  public final TextView saddleTrot;

  @NonNull
  public final TextView sexAge;

  /**
   * Same mechanism as galopGroup; its referenced views are listed in the layout XML.
   */
  @NonNull
  public final Group trotGroup;

  @NonNull
  public final TextView weight;

  private GroupieItemPerfDetailsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blinker, @NonNull TextView deferrage, @NonNull TextView distance,
      @NonNull TextView distanceTrot, @NonNull TextView draw, @NonNull Group galopGroup,
      @NonNull Guideline guideline, @NonNull TextView handicap, @NonNull TextView horseJockey,
      @NonNull TextView odd, @NonNull TextView oddTrot, @NonNull TextView redKm,
      @NonNull TextView saddleTrot, @NonNull TextView sexAge, @NonNull Group trotGroup,
      @NonNull TextView weight) {
    this.rootView = rootView;
    this.blinker = blinker;
    this.deferrage = deferrage;
    this.distance = distance;
    this.distanceTrot = distanceTrot;
    this.draw = draw;
    this.galopGroup = galopGroup;
    this.guideline = guideline;
    this.handicap = handicap;
    this.horseJockey = horseJockey;
    this.odd = odd;
    this.oddTrot = oddTrot;
    this.redKm = redKm;
    this.saddleTrot = saddleTrot;
    this.sexAge = sexAge;
    this.trotGroup = trotGroup;
    this.weight = weight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemPerfDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied against a container, and the
    // returned tree is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemPerfDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, which bind needs; attaching
    // happens afterwards through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.groupie_item_perf_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemPerfDetailsHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id always holds the ID of the lookup in progress, so a break leaves it naming the first
      // child found missing. For example, if deferrage and sex_age are both absent, only deferrage
      // is reported.
      id = R.id.blinker;
      // The generic lookup casts at this assignment; a view of a different class with this ID
      // throws ClassCastException instead of being reported as missing.
      TextView blinker = ViewBindings.findChildViewById(rootView, id);
      if (blinker == null) {
        break missingId;
      }

      id = R.id.deferrage;
      TextView deferrage = ViewBindings.findChildViewById(rootView, id);
      if (deferrage == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_trot;
      TextView distanceTrot = ViewBindings.findChildViewById(rootView, id);
      if (distanceTrot == null) {
        break missingId;
      }

      id = R.id.draw;
      TextView draw = ViewBindings.findChildViewById(rootView, id);
      if (draw == null) {
        break missingId;
      }

      id = R.id.galop_group;
      Group galopGroup = ViewBindings.findChildViewById(rootView, id);
      if (galopGroup == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.handicap;
      TextView handicap = ViewBindings.findChildViewById(rootView, id);
      if (handicap == null) {
        break missingId;
      }

      id = R.id.horse_jockey;
      TextView horseJockey = ViewBindings.findChildViewById(rootView, id);
      if (horseJockey == null) {
        break missingId;
      }

      id = R.id.odd;
      TextView odd = ViewBindings.findChildViewById(rootView, id);
      if (odd == null) {
        break missingId;
      }

      id = R.id.odd_trot;
      TextView oddTrot = ViewBindings.findChildViewById(rootView, id);
      if (oddTrot == null) {
        break missingId;
      }

      id = R.id.red_km;
      TextView redKm = ViewBindings.findChildViewById(rootView, id);
      if (redKm == null) {
        break missingId;
      }

      id = R.id.saddle_trot;
      TextView saddleTrot = ViewBindings.findChildViewById(rootView, id);
      if (saddleTrot == null) {
        break missingId;
      }

      id = R.id.sex_age;
      TextView sexAge = ViewBindings.findChildViewById(rootView, id);
      if (sexAge == null) {
        break missingId;
      }

      id = R.id.trot_group;
      Group trotGroup = ViewBindings.findChildViewById(rootView, id);
      if (trotGroup == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Reached only once every lookup has succeeded; the root cast requires the layout's root
      // element to be a ConstraintLayout.
      return new GroupieItemPerfDetailsHeaderBinding((ConstraintLayout) rootView, blinker,
          deferrage, distance, distanceTrot, draw, galopGroup, guideline, handicap, horseJockey,
          odd, oddTrot, redKm, saddleTrot, sexAge, trotGroup, weight);
    }
    // getResourceName maps the int back to its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
