/*
 * Binds the groupie_item_race layout, whose root is a LinearLayout. inflate creates the tree and
 * passes the root to bind. bind resolves five required children, an ad frame, an ad placeholder
 * image, a spacer view, a RaceView and an inner ConstraintLayout, into final fields. Any absent ID
 * ends in a NullPointerException naming it.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.RaceView;

public final class GroupieItemRaceBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView adPlaceholder;

  /**
   * Declared as a plain View, so any view class with ID margin_ad satisfies the lookup.
   */
  @NonNull
  public final View marginAd;

  @NonNull
  public final RaceView raceItem;

  @NonNull
  public final ConstraintLayout viewAdContainer;

  private GroupieItemRaceBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView adPlaceholder, @NonNull View marginAd,
      @NonNull RaceView raceItem, @NonNull ConstraintLayout viewAdContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adPlaceholder = adPlaceholder;
    this.marginAd = marginAd;
    this.raceItem = raceItem;
    this.viewAdContainer = viewAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemRaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemRaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is this layout's root; attaching, if
    // requested, is a later addView that needs parent to be non-null.
    View root = inflater.inflate(R.layout.groupie_item_race, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemRaceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the first missing child. For
      // example, if ad_placeholder and race_item are both gone, only ad_placeholder is reported.
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_placeholder;
      ImageView adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.margin_ad;
      View marginAd = ViewBindings.findChildViewById(rootView, id);
      if (marginAd == null) {
        break missingId;
      }

      id = R.id.race_item;
      RaceView raceItem = ViewBindings.findChildViewById(rootView, id);
      if (raceItem == null) {
        break missingId;
      }

      id = R.id.view_ad_container;
      ConstraintLayout viewAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdContainer == null) {
        break missingId;
      }

      // Only reached when all five children were found; the cast fails if the layout's root is not
      // a LinearLayout.
      return new GroupieItemRaceBinding((LinearLayout) rootView, adContainer, adPlaceholder,
          marginAd, raceItem, viewAdContainer);
    }
    // getResourceName gives the package:id/entry form of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
