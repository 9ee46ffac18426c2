/*
 * Binds the view_header_horse_trotting layout, a header with a favourite check box, a note button,
 * a colour image, two linear layouts and eight text views, all required. The inflate overloads
 * create the layout through a LayoutInflater and pass the root to bind. bind looks up the thirteen
 * children in a fixed order and stops at the first one missing. A complete lookup yields one
 * immutable holder of the root and children; a missing child becomes a NullPointerException naming
 * its resource.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewHeaderHorseTrottingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the favorite_checkbox, linear_layout, note_button and parent_layout ids with the gallop
   * header binding, so both classes resolve these children through the same R.id constants.
   */
  @NonNull
  public final CheckBox favoriteCheckbox;

  @NonNull
  public final TextView headerHorseTrottingRecord;

  @NonNull
  public final TextView headerHorseTrottingSexAge;

  @NonNull
  public final TextView headerHorseTrottingTotalPrize;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageButton noteButton;

  @NonNull
  public final LinearLayout parentLayout;

  /**
   * This field and the next are read from the perf_gallop_horse_father and
   * perf_gallop_horse_mother ids, the ones the gallop header binding uses; renaming either id
   * affects both classes.
   */
  @NonNull
  public final TextView perfGallopHorseFather;

  @NonNull
  public final TextView perfGallopHorseMother;

  @NonNull
  public final ImageView perfTrottingColourImageView;

  @NonNull
  public final TextView perfTrottingFormfigsTextview;

  @NonNull
  public final TextView perfTrottingTrainerNameTextview;

  @NonNull
  public final TextView perfTrottingTrainerTextview;

  /**
   * Private, with bind as the only caller, so every field is set once and is non-null.
   */
  private ViewHeaderHorseTrottingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox favoriteCheckbox, @NonNull TextView headerHorseTrottingRecord,
      @NonNull TextView headerHorseTrottingSexAge,
      @NonNull TextView headerHorseTrottingTotalPrize, @NonNull LinearLayout linearLayout,
      @NonNull ImageButton noteButton, @NonNull LinearLayout parentLayout,
      @NonNull TextView perfGallopHorseFather, @NonNull TextView perfGallopHorseMother,
      @NonNull ImageView perfTrottingColourImageView,
      @NonNull TextView perfTrottingFormfigsTextview,
      @NonNull TextView perfTrottingTrainerNameTextview,
      @NonNull TextView perfTrottingTrainerTextview) {
    this.rootView = rootView;
    this.favoriteCheckbox = favoriteCheckbox;
    this.headerHorseTrottingRecord = headerHorseTrottingRecord;
    this.headerHorseTrottingSexAge = headerHorseTrottingSexAge;
    this.headerHorseTrottingTotalPrize = headerHorseTrottingTotalPrize;
    this.linearLayout = linearLayout;
    this.noteButton = noteButton;
    this.parentLayout = parentLayout;
    this.perfGallopHorseFather = perfGallopHorseFather;
    this.perfGallopHorseMother = perfGallopHorseMother;
    this.perfTrottingColourImageView = perfTrottingColourImageView;
    this.perfTrottingFormfigsTextview = perfTrottingFormfigsTextview;
    this.perfTrottingTrainerNameTextview = perfTrottingTrainerNameTextview;
    this.perfTrottingTrainerTextview = perfTrottingTrainerTextview;
  }

  /**
   * Returns the same ConstraintLayout passed to the constructor, typed narrower than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderHorseTrottingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's own layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderHorseTrottingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the add is manual, so attachToParent true with a
    // null parent throws on addView.
    View root = inflater.inflate(R.layout.view_header_horse_trotting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderHorseTrottingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Check order fixes which id the error names: a layout missing both
      // header_horse_trotting_record and perf_trotting_trainer_textview reports the record id.
      id = R.id.favorite_checkbox;
      CheckBox favoriteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCheckbox == null) {
        break missingId;
      }

      id = R.id.header_horse_trotting_record;
      TextView headerHorseTrottingRecord = ViewBindings.findChildViewById(rootView, id);
      if (headerHorseTrottingRecord == null) {
        break missingId;
      }

      id = R.id.header_horse_trotting_sex_age;
      TextView headerHorseTrottingSexAge = ViewBindings.findChildViewById(rootView, id);
      if (headerHorseTrottingSexAge == null) {
        break missingId;
      }

      id = R.id.header_horse_trotting_total_prize;
      TextView headerHorseTrottingTotalPrize = ViewBindings.findChildViewById(rootView, id);
      if (headerHorseTrottingTotalPrize == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.note_button;
      ImageButton noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      // Each lookup result is assigned to its declared type, so a view with this id but another
      // class throws ClassCastException rather than taking the missing-view path.
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.perf_gallop_horse_father;
      TextView perfGallopHorseFather = ViewBindings.findChildViewById(rootView, id);
      if (perfGallopHorseFather == null) {
        break missingId;
      }

      id = R.id.perf_gallop_horse_mother;
      TextView perfGallopHorseMother = ViewBindings.findChildViewById(rootView, id);
      if (perfGallopHorseMother == null) {
        break missingId;
      }

      id = R.id.perf_trotting_colour_image_view;
      ImageView perfTrottingColourImageView = ViewBindings.findChildViewById(rootView, id);
      if (perfTrottingColourImageView == null) {
        break missingId;
      }

      id = R.id.perf_trotting_formfigs_textview;
      TextView perfTrottingFormfigsTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfTrottingFormfigsTextview == null) {
        break missingId;
      }

      id = R.id.perf_trotting_trainer_name_textview;
      TextView perfTrottingTrainerNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfTrottingTrainerNameTextview == null) {
        break missingId;
      }

      id = R.id.perf_trotting_trainer_textview;
      TextView perfTrottingTrainerTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfTrottingTrainerTextview == null) {
        break missingId;
      }

      // Only this path returns; the unchecked root cast throws ClassCastException if the layout's
      // top view is not a ConstraintLayout.
      return new ViewHeaderHorseTrottingBinding((ConstraintLayout) rootView, favoriteCheckbox,
          headerHorseTrottingRecord, headerHorseTrottingSexAge, headerHorseTrottingTotalPrize,
          linearLayout, noteButton, parentLayout, perfGallopHorseFather, perfGallopHorseMother,
          perfTrottingColourImageView, perfTrottingFormfigsTextview,
          perfTrottingTrainerNameTextview, perfTrottingTrainerTextview);
    }
    // Control arrives here only by break, with id set to the failed lookup; the resource name is
    // its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
