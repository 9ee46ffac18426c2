/*
 * Binds the item_favorite layout, a ConstraintLayout row with two text views, two image buttons
 * and a plain button. inflate creates the tree and passes its root to bind. bind resolves the five
 * children in order and either builds the binding or throws with the resource name of the first
 * one it could not find.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ItemFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addDate;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final TextView horseName;

  @NonNull
  public final ImageButton noteButton;

  @NonNull
  public final Button raceButton;

  private ItemFavoriteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addDate,
      @NonNull ImageButton favoriteButton, @NonNull TextView horseName,
      @NonNull ImageButton noteButton, @NonNull Button raceButton) {
    this.rootView = rootView;
    this.addDate = addDate;
    this.favoriteButton = favoriteButton;
    this.horseName = horseName;
    this.noteButton = noteButton;
    this.raceButton = raceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress; after a break it is the id reported in the exception.
    int id;
    missingId: {
      id = R.id.add_date;
      TextView addDate = ViewBindings.findChildViewById(rootView, id);
      if (addDate == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.horse_name;
      TextView horseName = ViewBindings.findChildViewById(rootView, id);
      if (horseName == null) {
        break missingId;
      }

      id = R.id.note_button;
      ImageButton noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.race_button;
      // Assigned to Button while the two others above are ImageButton, so each id must refer to a
      // view of the matching type or the assignment throws ClassCastException.
      Button raceButton = ViewBindings.findChildViewById(rootView, id);
      if (raceButton == null) {
        break missingId;
      }

      return new ItemFavoriteBinding((ConstraintLayout) rootView, addDate, favoriteButton,
          horseName, noteButton, raceButton);
    }
    // Example: if add_date, favorite_button and horse_name resolve but note_button does not, id is
    // R.id.note_button, and race_button is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
