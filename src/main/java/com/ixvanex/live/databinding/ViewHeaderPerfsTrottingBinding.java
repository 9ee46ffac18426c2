/*
 * Binds the view_header_perfs_trotting layout, whose ConstraintLayout root must contain sixteen
 * children, among them a RecyclerView, a Button, a Space and the app's SpecialtyView. The
 * favorite_checkbox, note_button, parent_layout, perf_gallop_horse_father and
 * perf_gallop_horse_mother ids are the same R.id constants the gallop header binds, and those five
 * fields keep the same names in both bindings. inflate creates the tree and calls bind. bind
 * resolves each id in turn and throws on the first one missing, so a binding exists only when the
 * whole layout matched. Only final view references are stored.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.lists.runners.view.SpecialtyView;

public final class ViewHeaderPerfsTrottingBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ConstraintLayout, the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox favoriteCheckbox;

  @NonNull
  public final ImageButton noteButton;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView perfGallopHorseFather;

  @NonNull
  public final TextView perfGallopHorseMother;

  @NonNull
  public final ImageView perfTrottingColourImageView;

  @NonNull
  public final TextView perfTrottingFormfigsTextview;

  @NonNull
  public final Guideline perfTrottingHeaderGuideline;

  @NonNull
  public final TextView perfTrottingJockeyNameTextview;

  @NonNull
  public final TextView perfTrottingJockeyTextview;

  @NonNull
  public final SpecialtyView perfTrottingSpecialtyView;

  @NonNull
  public final TextView perfTrottingTrainerNameTextview;

  @NonNull
  public final TextView perfTrottingTrainerTextview;

  @NonNull
  public final RecyclerView recordList;

  /**
   * Exposed as a plain Button; this class attaches no click handling to it.
   */
  @NonNull
  public final Button showRecordsButton;

  @NonNull
  public final Space space;

  /**
   * Private: instances come only from bind, which has checked all sixteen references before
   * calling it.
   */
  private ViewHeaderPerfsTrottingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox favoriteCheckbox, @NonNull ImageButton noteButton,
      @NonNull LinearLayout parentLayout, @NonNull TextView perfGallopHorseFather,
      @NonNull TextView perfGallopHorseMother, @NonNull ImageView perfTrottingColourImageView,
      @NonNull TextView perfTrottingFormfigsTextview,
      @NonNull Guideline perfTrottingHeaderGuideline,
      @NonNull TextView perfTrottingJockeyNameTextview, @NonNull TextView perfTrottingJockeyTextview,
      @NonNull SpecialtyView perfTrottingSpecialtyView,
      @NonNull TextView perfTrottingTrainerNameTextview,
      @NonNull TextView perfTrottingTrainerTextview, @NonNull RecyclerView recordList,
      @NonNull Button showRecordsButton, @NonNull Space space) {
    this.rootView = rootView;
    this.favoriteCheckbox = favoriteCheckbox;
    this.noteButton = noteButton;
    this.parentLayout = parentLayout;
    this.perfGallopHorseFather = perfGallopHorseFather;
    this.perfGallopHorseMother = perfGallopHorseMother;
    this.perfTrottingColourImageView = perfTrottingColourImageView;
    this.perfTrottingFormfigsTextview = perfTrottingFormfigsTextview;
    this.perfTrottingHeaderGuideline = perfTrottingHeaderGuideline;
    this.perfTrottingJockeyNameTextview = perfTrottingJockeyNameTextview;
    this.perfTrottingJockeyTextview = perfTrottingJockeyTextview;
    this.perfTrottingSpecialtyView = perfTrottingSpecialtyView;
    this.perfTrottingTrainerNameTextview = perfTrottingTrainerNameTextview;
    this.perfTrottingTrainerTextview = perfTrottingTrainerTextview;
    this.recordList = recordList;
    this.showRecordsButton = showRecordsButton;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderPerfsTrottingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-generated LayoutParams, so the XML's
    // layout_width and layout_height are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderPerfsTrottingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the header root, and the parent, when given,
    // only shapes LayoutParams; with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_header_perfs_trotting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderPerfsTrottingBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error path below with its id.
    int id;
    missingId: {
      // Lookups stop at the first absent id: if record_list and space were both missing, the
      // exception would cite record_list, and space would never be checked.
      id = R.id.favorite_checkbox;
      CheckBox favoriteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCheckbox == null) {
        break missingId;
      }

      id = R.id.note_button;
      ImageButton noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // Despite the gallop prefix, this same id must be present in the trotting layout for bind to
      // succeed.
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

      id = R.id.perf_trotting_header_guideline;
      // The guideline carries no content but is still required, so removing it from the XML makes
      // bind throw.
      Guideline perfTrottingHeaderGuideline = ViewBindings.findChildViewById(rootView, id);
      if (perfTrottingHeaderGuideline == null) {
        break missingId;
      }

      id = R.id.perf_trotting_jockey_name_textview;
      TextView perfTrottingJockeyNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfTrottingJockeyNameTextview == null) {
        break missingId;
      }

      id = R.id.perf_trotting_jockey_textview;
      TextView perfTrottingJockeyTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfTrottingJockeyTextview == null) {
        break missingId;
      }

      id = R.id.perf_trotting_specialty_view;
      SpecialtyView perfTrottingSpecialtyView = ViewBindings.findChildViewById(rootView, id);
      if (perfTrottingSpecialtyView == null) {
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

      id = R.id.record_list;
      // The assignment casts the lookup result, so a view with this id that is not a RecyclerView
      // fails with ClassCastException instead of the missing-view message. This class sets no
      // adapter on the list; that is left to whoever holds the binding.
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.show_records_button;
      Button showRecordsButton = ViewBindings.findChildViewById(rootView, id);
      if (showRecordsButton == null) {
        break missingId;
      }

      // Even the empty Space is mandatory, and the lookup searches only beneath this root, so a
      // view with this id elsewhere in the screen does not satisfy it.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Every one of the sixteen references is non-null here, so callers may use the fields
      // without checks.
      return new ViewHeaderPerfsTrottingBinding((ConstraintLayout) rootView, favoriteCheckbox,
          noteButton, parentLayout, perfGallopHorseFather, perfGallopHorseMother,
          perfTrottingColourImageView, perfTrottingFormfigsTextview, perfTrottingHeaderGuideline,
          perfTrottingJockeyNameTextview, perfTrottingJockeyTextview, perfTrottingSpecialtyView,
          perfTrottingTrainerNameTextview, perfTrottingTrainerTextview, recordList,
          showRecordsButton, space);
    }
    // id still holds the value of the failed lookup, which getResourceName turns into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
