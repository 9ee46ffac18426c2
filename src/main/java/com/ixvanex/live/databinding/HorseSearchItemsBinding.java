/*
 * Binds the horse_search_items layout, which has a ConstraintLayout root with an icon, name and
 * subtitle texts, a star card and a star image. inflate creates the tree and passes its root to
 * bind. bind checks the five children in a fixed order and either returns a binding whose fields
 * are all non-null or throws naming the first child it could not find.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class HorseSearchItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView horseIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final CardView starCard;

  @NonNull
  public final ImageView starImage;

  @NonNull
  public final TextView subtitle;

  private HorseSearchItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView horseIcon, @NonNull TextView name, @NonNull CardView starCard,
      @NonNull ImageView starImage, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.horseIcon = horseIcon;
    this.name = name;
    this.starCard = starCard;
    this.starImage = starImage;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorseSearchItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorseSearchItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand afterwards so that
    // bind always receives the inflated root and never the parent.
    View root = inflater.inflate(R.layout.horse_search_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorseSearchItemsBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; the block below breaks out on the first null, leaving this set to
    // the id to report.
    int id;
    missingId: {
      id = R.id.horseIcon;
      ImageView horseIcon = ViewBindings.findChildViewById(rootView, id);
      if (horseIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.starCard;
      // The result is assigned to a CardView, so a view of another type under starCard fails with
      // ClassCastException at this assignment, not through the missing-id path.
      CardView starCard = ViewBindings.findChildViewById(rootView, id);
      if (starCard == null) {
        break missingId;
      }

      id = R.id.starImage;
      ImageView starImage = ViewBindings.findChildViewById(rootView, id);
      if (starImage == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws if the layout's root is of another type.
      return new HorseSearchItemsBinding((ConstraintLayout) rootView, horseIcon, name, starCard,
          starImage, subtitle);
    }
    // Example: with horseIcon and name found but starCard absent, id is R.id.starCard, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
