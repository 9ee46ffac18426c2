/*
 * Binds the groupie_item_perf_details layout to typed fields. inflate creates the tree from that
 * layout and always routes its root through bind. bind fetches eighteen required children by ID
 * and keeps them with the root in one immutable object. Besides text views, the fields include two
 * ConstraintLayout Group objects and a Guideline, and these are as mandatory as the text views.
 * When several IDs are absent, the fixed lookup order decides which one the thrown error names.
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

public final class GroupieItemPerfDetailsBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as ConstraintLayout, the class bind casts the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blinker;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView distanceTrot;

  @NonNull
  public final TextView draw;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies that visibility
   * to every view it references in the layout.
   */
  @NonNull
  public final Group galopGroup;

  /**
   * A Guideline is a non-drawing anchor for constraints, yet it is bound like the others, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView handicap;

  @NonNull
  public final TextView horse;

  @NonNull
  public final TextView jokey;

  @NonNull
  public final TextView odd;

  @NonNull
  public final TextView oddTrot;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView redKm;

  @NonNull
  public final TextView saddle;

  @NonNull
  public final TextView sexAge;

  @NonNull
  public final TextView shoes;

  /**
   * Bound the same way as galopGroup; which views it references is declared in the layout XML, not
   * here.
   */
  @NonNull
  public final Group trotGroup;

  @NonNull
  public final TextView weight;

  private GroupieItemPerfDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blinker, @NonNull TextView distance, @NonNull TextView distanceTrot,
      @NonNull TextView draw, @NonNull Group galopGroup, @NonNull Guideline guideline,
      @NonNull TextView handicap, @NonNull TextView horse, @NonNull TextView jokey,
      @NonNull TextView odd, @NonNull TextView oddTrot, @NonNull TextView rank,
      @NonNull TextView redKm, @NonNull TextView saddle, @NonNull TextView sexAge,
      @NonNull TextView shoes, @NonNull Group trotGroup, @NonNull TextView weight) {
    this.rootView = rootView;
    this.blinker = blinker;
    this.distance = distance;
    this.distanceTrot = distanceTrot;
    this.draw = draw;
    this.galopGroup = galopGroup;
    this.guideline = guideline;
    this.handicap = handicap;
    this.horse = horse;
    this.jokey = jokey;
    this.odd = odd;
    this.oddTrot = oddTrot;
    this.rank = rank;
    this.redKm = redKm;
    this.saddle = saddle;
    this.sexAge = sexAge;
    this.shoes = shoes;
    this.trotGroup = trotGroup;
    this.weight = weight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemPerfDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not resolved against any
    // container, and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemPerfDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; a true value would
    // return the parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.groupie_item_perf_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemPerfDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that was not
      // found. For example, with both blinker and weight absent, only blinker is reported, because
      // it is checked first.
      id = R.id.blinker;
      // findChildViewById is generic and the cast happens at this assignment, so a view of another
      // class at this ID throws ClassCastException rather than breaking out.
      TextView blinker = ViewBindings.findChildViewById(rootView, id);
      if (blinker == null) {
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

      // Group and Guideline lookups go through the same search as the text views, so they must
      // carry these IDs in the layout.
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

      id = R.id.horse;
      TextView horse = ViewBindings.findChildViewById(rootView, id);
      if (horse == null) {
        break missingId;
      }

      id = R.id.jokey;
      TextView jokey = ViewBindings.findChildViewById(rootView, id);
      if (jokey == null) {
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

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.red_km;
      TextView redKm = ViewBindings.findChildViewById(rootView, id);
      if (redKm == null) {
        break missingId;
      }

      id = R.id.saddle;
      TextView saddle = ViewBindings.findChildViewById(rootView, id);
      if (saddle == null) {
        break missingId;
      }

      id = R.id.sex_age;
      TextView sexAge = ViewBindings.findChildViewById(rootView, id);
      if (sexAge == null) {
        break missingId;
      }

      id = R.id.shoes;
      TextView shoes = ViewBindings.findChildViewById(rootView, id);
      if (shoes == null) {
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

      // Reached only when all eighteen lookups found a view; the root cast can still throw if the
      // layout's root is not a ConstraintLayout.
      return new GroupieItemPerfDetailsBinding((ConstraintLayout) rootView, blinker, distance,
          distanceTrot, draw, galopGroup, guideline, handicap, horse, jokey, odd, oddTrot, rank,
          redKm, saddle, sexAge, shoes, trotGroup, weight);
    }
    // Runs only after a break out of the labeled block, with id naming the missing view; its full
    // resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
