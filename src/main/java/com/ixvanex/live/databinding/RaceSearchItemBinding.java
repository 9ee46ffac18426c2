/*
 * Gives typed access to the race_search_item layout: a ConstraintLayout root holding a horse icon
 * and five text views for date, meeting name, name, premium label and speciality. inflate creates
 * the view tree and delegates to bind, which also accepts a view inflated elsewhere. bind resolves
 * all six children in a fixed order before building the instance, so callers get either every
 * field set or an exception naming the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class RaceSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView horseIcon;

  @NonNull
  public final TextView meetingName;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView premiumLabel;

  @NonNull
  public final TextView speciality;

  private RaceSearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull ImageView horseIcon, @NonNull TextView meetingName, @NonNull TextView name,
      @NonNull TextView premiumLabel, @NonNull TextView speciality) {
    this.rootView = rootView;
    this.date = date;
    this.horseIcon = horseIcon;
    this.meetingName = meetingName;
    this.name = name;
    this.premiumLabel = premiumLabel;
    this.speciality = speciality;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RaceSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RaceSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the item's own root for bind; attachToParent
    // true then adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.race_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RaceSearchItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // The labelled block gives a single exit for every failed lookup, so the message code below is
    // written once and not six times.
    missingId: {
      // Checks follow field order: if date and horseIcon resolve but meetingName does not, id
      // holds meetingName's id when the block is left, and none of the three later children are
      // looked up.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.horseIcon;
      ImageView horseIcon = ViewBindings.findChildViewById(rootView, id);
      if (horseIcon == null) {
        break missingId;
      }

      id = R.id.meetingName;
      TextView meetingName = ViewBindings.findChildViewById(rootView, id);
      if (meetingName == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.premiumLabel;
      TextView premiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabel == null) {
        break missingId;
      }

      id = R.id.speciality;
      TextView speciality = ViewBindings.findChildViewById(rootView, id);
      if (speciality == null) {
        break missingId;
      }

      // The cast assumes the bound view's root is a ConstraintLayout; any other root type throws
      // ClassCastException at this point.
      return new RaceSearchItemBinding((ConstraintLayout) rootView, date, horseIcon, meetingName,
          name, premiumLabel, speciality);
    }
    // id here is always the last id assigned, the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
