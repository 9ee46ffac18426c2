/*
 * Gives typed access to the five child views of the groupie_item_arrival_table_header layout,
 * whose root is a ConstraintLayout: four text views and a Guideline. inflate builds the tree and
 * delegates to bind. bind checks each id in field order and builds an instance only when all are
 * present. A missing one, including the Guideline, makes bind throw a NullPointerException that
 * names the first absent id.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemArrivalTableHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrivalHeaderHorseJockey;

  @NonNull
  public final TextView arrivalHeaderOddOperatorTrot;

  @NonNull
  public final TextView arrivalHeaderOddTrot;

  @NonNull
  public final TextView arrivalHeaderRedKmDist;

  /**
   * A Guideline is an invisible ConstraintLayout helper that other views constrain against;
   * binding it lets callers move it at runtime, which this class never does.
   */
  @NonNull
  public final Guideline guideline;

  private GroupieItemArrivalTableHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrivalHeaderHorseJockey,
      @NonNull TextView arrivalHeaderOddOperatorTrot, @NonNull TextView arrivalHeaderOddTrot,
      @NonNull TextView arrivalHeaderRedKmDist, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.arrivalHeaderHorseJockey = arrivalHeaderHorseJockey;
    this.arrivalHeaderOddOperatorTrot = arrivalHeaderOddOperatorTrot;
    this.arrivalHeaderOddTrot = arrivalHeaderOddTrot;
    this.arrivalHeaderRedKmDist = arrivalHeaderRedKmDist;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemArrivalTableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params are not derived from the root element's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemArrivalTableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; the parent, if any, only shapes its layout params,
    // and a true attachToParent requires a non-null parent for addView below.
    View root = inflater.inflate(R.layout.groupie_item_arrival_table_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemArrivalTableHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The horse-jockey header is looked up first, so it is the one named if it and the guideline
      // are both missing.
      id = R.id.arrival_header_horse_jockey;
      TextView arrivalHeaderHorseJockey = ViewBindings.findChildViewById(rootView, id);
      if (arrivalHeaderHorseJockey == null) {
        break missingId;
      }

      id = R.id.arrival_header_odd_operator_trot;
      TextView arrivalHeaderOddOperatorTrot = ViewBindings.findChildViewById(rootView, id);
      if (arrivalHeaderOddOperatorTrot == null) {
        break missingId;
      }

      id = R.id.arrival_header_odd_trot;
      TextView arrivalHeaderOddTrot = ViewBindings.findChildViewById(rootView, id);
      if (arrivalHeaderOddTrot == null) {
        break missingId;
      }

      id = R.id.arrival_header_red_km_dist;
      TextView arrivalHeaderRedKmDist = ViewBindings.findChildViewById(rootView, id);
      if (arrivalHeaderRedKmDist == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast still requires a ConstraintLayout root and throws
      // ClassCastException for any other type.
      return new GroupieItemArrivalTableHeaderBinding((ConstraintLayout) rootView,
          arrivalHeaderHorseJockey, arrivalHeaderOddOperatorTrot, arrivalHeaderOddTrot,
          arrivalHeaderRedKmDist, guideline);
    }
    // The message carries the full package:id/entry name of the id that was not found, taken from
    // the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
