/*
 * Binds the view_header_perfs_gallop layout, a ConstraintLayout root with thirteen required
 * children: seven TextViews, a CheckBox, an ImageButton, an ImageView, a LinearLayout, a Guideline
 * and the app's SpecialtyView. Callers either use one of the two inflate methods, both of which
 * end in bind, or call bind directly on an existing tree. bind looks every child up by id in a
 * fixed order and, on the first miss, throws with that id's resource name, so a returned binding
 * has every field set. The object keeps only these final references.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.lists.runners.view.SpecialtyView;

public final class ViewHeaderPerfsGallopBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, whose return type narrows ViewBinding's View to
   * ConstraintLayout so callers need no cast.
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
  public final ImageView perfColourImageView;

  @NonNull
  public final TextView perfFormfigsTextview;

  @NonNull
  public final TextView perfGallopHorseFather;

  @NonNull
  public final TextView perfGallopHorseMother;

  @NonNull
  public final Guideline perfHeaderGuideline;

  @NonNull
  public final TextView perfJockeyNameTextview;

  @NonNull
  public final TextView perfJockeyTextview;

  @NonNull
  public final SpecialtyView perfSpecialtyView;

  @NonNull
  public final TextView perfTrainerNameTextview;

  @NonNull
  public final TextView perfTrainerTextview;

  /**
   * Private, so a binding can only come from bind, after every lookup has succeeded.
   */
  private ViewHeaderPerfsGallopBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox favoriteCheckbox, @NonNull ImageButton noteButton,
      @NonNull LinearLayout parentLayout, @NonNull ImageView perfColourImageView,
      @NonNull TextView perfFormfigsTextview, @NonNull TextView perfGallopHorseFather,
      @NonNull TextView perfGallopHorseMother, @NonNull Guideline perfHeaderGuideline,
      @NonNull TextView perfJockeyNameTextview, @NonNull TextView perfJockeyTextview,
      @NonNull SpecialtyView perfSpecialtyView, @NonNull TextView perfTrainerNameTextview,
      @NonNull TextView perfTrainerTextview) {
    this.rootView = rootView;
    this.favoriteCheckbox = favoriteCheckbox;
    this.noteButton = noteButton;
    this.parentLayout = parentLayout;
    this.perfColourImageView = perfColourImageView;
    this.perfFormfigsTextview = perfFormfigsTextview;
    this.perfGallopHorseFather = perfGallopHorseFather;
    this.perfGallopHorseMother = perfGallopHorseMother;
    this.perfHeaderGuideline = perfHeaderGuideline;
    this.perfJockeyNameTextview = perfJockeyNameTextview;
    this.perfJockeyTextview = perfJockeyTextview;
    this.perfSpecialtyView = perfSpecialtyView;
    this.perfTrainerNameTextview = perfTrainerNameTextview;
    this.perfTrainerTextview = perfTrainerTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderPerfsGallopBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root then carries no
    // LayoutParams from the XML until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderPerfsGallopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams but attachToRoot stays false, so the returned View is
    // the layout root itself; attaching is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_header_perfs_gallop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderPerfsGallopBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error path below with its id.
    int id;
    missingId: {
      // Order matters only for the error: with both note_button and perf_trainer_textview absent,
      // the block breaks at note_button and the message names it alone.
      id = R.id.favorite_checkbox;
      // The generic lookup result is cast to the declared type, so a child that has this id but is
      // not a CheckBox raises ClassCastException here rather than the missing-view error.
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

      id = R.id.perfColourImageView;
      ImageView perfColourImageView = ViewBindings.findChildViewById(rootView, id);
      if (perfColourImageView == null) {
        break missingId;
      }

      id = R.id.perf_formfigs_textview;
      TextView perfFormfigsTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfFormfigsTextview == null) {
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

      // Though the guideline only positions other views, it is bound as required, so deleting it
      // from the XML makes every bind call fail.
      id = R.id.perf_header_guideline;
      Guideline perfHeaderGuideline = ViewBindings.findChildViewById(rootView, id);
      if (perfHeaderGuideline == null) {
        break missingId;
      }

      id = R.id.perf_jockey_name_textview;
      TextView perfJockeyNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfJockeyNameTextview == null) {
        break missingId;
      }

      id = R.id.perf_jockey_textview;
      TextView perfJockeyTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfJockeyTextview == null) {
        break missingId;
      }

      id = R.id.perf_specialty_view;
      SpecialtyView perfSpecialtyView = ViewBindings.findChildViewById(rootView, id);
      if (perfSpecialtyView == null) {
        break missingId;
      }

      id = R.id.perf_trainer_name_textview;
      TextView perfTrainerNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfTrainerNameTextview == null) {
        break missingId;
      }

      id = R.id.perf_trainer_textview;
      TextView perfTrainerTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfTrainerTextview == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, which is what keeps the @NonNull
      // fields accurate.
      return new ViewHeaderPerfsGallopBinding((ConstraintLayout) rootView, favoriteCheckbox,
          noteButton, parentLayout, perfColourImageView, perfFormfigsTextview, perfGallopHorseFather,
          perfGallopHorseMother, perfHeaderGuideline, perfJockeyNameTextview, perfJockeyTextview,
          perfSpecialtyView, perfTrainerNameTextview, perfTrainerTextview);
    }
    // getResourceName yields a full name such as com.ixvanex.live:id/note_button, so the message
    // names the exact child that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a partly bound header.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
