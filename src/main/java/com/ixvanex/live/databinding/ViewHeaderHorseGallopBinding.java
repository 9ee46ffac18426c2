/*
 * Binds the view_header_horse_gallop layout, a header with fourteen required child views: a
 * favourite check box, a note button, a colour image, two linear layouts and nine text views. Both
 * inflate overloads build the layout from a LayoutInflater and end in bind. bind resolves every
 * child by id in declaration order and stops at the first one absent. On success all children and
 * the root go into one immutable holder whose public final fields callers read directly; on
 * failure a NullPointerException carries that child's resource name.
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

public final class ViewHeaderHorseGallopBinding implements ViewBinding {
  /**
   * The inflated top-level view, kept private and exposed through getRoot; unlike the children it
   * is never looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the favorite_checkbox id, which the trotting header binding also uses, so both
   * classes depend on the same R.id constant.
   */
  @NonNull
  public final CheckBox favoriteCheckbox;

  @NonNull
  public final TextView headerHorseGallopSexAge;

  @NonNull
  public final TextView headerHorseGallopVhh;

  @NonNull
  public final TextView headerHorseGallopVhp;

  @NonNull
  public final TextView headerHorseGallopVhs;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageButton noteButton;

  /**
   * Both LinearLayout fields are descendants of the root found by id, not the root itself.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ImageView perfGallopColourImageView;

  @NonNull
  public final TextView perfGallopFormfigsTextview;

  @NonNull
  public final TextView perfGallopHorseFather;

  @NonNull
  public final TextView perfGallopHorseMother;

  @NonNull
  public final TextView perfGallopTrainerNameTextview;

  @NonNull
  public final TextView perfGallopTrainerTextview;

  /**
   * Private, so instances come only from bind, which reaches this call only after every argument
   * has been found non-null.
   */
  private ViewHeaderHorseGallopBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox favoriteCheckbox, @NonNull TextView headerHorseGallopSexAge,
      @NonNull TextView headerHorseGallopVhh, @NonNull TextView headerHorseGallopVhp,
      @NonNull TextView headerHorseGallopVhs, @NonNull LinearLayout linearLayout,
      @NonNull ImageButton noteButton, @NonNull LinearLayout parentLayout,
      @NonNull ImageView perfGallopColourImageView,
      @NonNull TextView perfGallopFormfigsTextview, @NonNull TextView perfGallopHorseFather,
      @NonNull TextView perfGallopHorseMother, @NonNull TextView perfGallopTrainerNameTextview,
      @NonNull TextView perfGallopTrainerTextview) {
    this.rootView = rootView;
    this.favoriteCheckbox = favoriteCheckbox;
    this.headerHorseGallopSexAge = headerHorseGallopSexAge;
    this.headerHorseGallopVhh = headerHorseGallopVhh;
    this.headerHorseGallopVhp = headerHorseGallopVhp;
    this.headerHorseGallopVhs = headerHorseGallopVhs;
    this.linearLayout = linearLayout;
    this.noteButton = noteButton;
    this.parentLayout = parentLayout;
    this.perfGallopColourImageView = perfGallopColourImageView;
    this.perfGallopFormfigsTextview = perfGallopFormfigsTextview;
    this.perfGallopHorseFather = perfGallopHorseFather;
    this.perfGallopHorseMother = perfGallopHorseMother;
    this.perfGallopTrainerNameTextview = perfGallopTrainerNameTextview;
    this.perfGallopTrainerTextview = perfGallopTrainerTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderHorseGallopBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderHorseGallopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is deferred; attachToParent true calls
    // addView on it and so needs it non-null.
    View root = inflater.inflate(R.layout.view_header_horse_gallop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderHorseGallopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups fixes which id is reported when several are absent: if both
      // note_button and perf_gallop_trainer_textview are missing, the message names note_button.
      id = R.id.favorite_checkbox;
      CheckBox favoriteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCheckbox == null) {
        break missingId;
      }

      id = R.id.header_horse_gallop_sex_age;
      TextView headerHorseGallopSexAge = ViewBindings.findChildViewById(rootView, id);
      if (headerHorseGallopSexAge == null) {
        break missingId;
      }

      id = R.id.header_horse_gallop_vhh;
      TextView headerHorseGallopVhh = ViewBindings.findChildViewById(rootView, id);
      if (headerHorseGallopVhh == null) {
        break missingId;
      }

      id = R.id.header_horse_gallop_vhp;
      TextView headerHorseGallopVhp = ViewBindings.findChildViewById(rootView, id);
      if (headerHorseGallopVhp == null) {
        break missingId;
      }

      id = R.id.header_horse_gallop_vhs;
      TextView headerHorseGallopVhs = ViewBindings.findChildViewById(rootView, id);
      if (headerHorseGallopVhs == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      // The lookup result takes the type of the receiving variable, so a view with this id but
      // another class throws ClassCastException instead of being reported as missing.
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
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.perf_gallop_colour_image_view;
      ImageView perfGallopColourImageView = ViewBindings.findChildViewById(rootView, id);
      if (perfGallopColourImageView == null) {
        break missingId;
      }

      id = R.id.perf_gallop_formfigs_textview;
      TextView perfGallopFormfigsTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfGallopFormfigsTextview == null) {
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

      id = R.id.perf_gallop_trainer_name_textview;
      TextView perfGallopTrainerNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfGallopTrainerNameTextview == null) {
        break missingId;
      }

      id = R.id.perf_gallop_trainer_textview;
      TextView perfGallopTrainerTextview = ViewBindings.findChildViewById(rootView, id);
      if (perfGallopTrainerTextview == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose top view is not a ConstraintLayout fails
      // with ClassCastException after all children were found.
      return new ViewHeaderHorseGallopBinding((ConstraintLayout) rootView, favoriteCheckbox,
          headerHorseGallopSexAge, headerHorseGallopVhh, headerHorseGallopVhp, headerHorseGallopVhs,
          linearLayout, noteButton, parentLayout, perfGallopColourImageView,
          perfGallopFormfigsTextview, perfGallopHorseFather, perfGallopHorseMother,
          perfGallopTrainerNameTextview, perfGallopTrainerTextview);
    }
    // Reached only through a break, so id holds the lookup that returned null; getResourceName
    // turns it into a readable package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
