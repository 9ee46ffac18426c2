/*
 * Holds typed references to the children of the groupie_item__next_race layout. inflate builds the
 * view tree from that layout and passes its root to bind. bind looks up four required children by
 * ID and stores them, together with the root, in one immutable object. Callers reach the tree
 * through getRoot and the public final fields. A layout missing any of those IDs fails in bind
 * with a NullPointerException naming the ID, so a partially filled binding is never returned.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.NextRaceView;

public final class GroupieItemNextRaceBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a ConstraintLayout rather than
   * a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Bound as a plain View, so the lookup accepts any view class at margin_ad.
   */
  @NonNull
  public final View marginAd;

  @NonNull
  public final NextRaceView raceItem;

  @NonNull
  public final ConstraintLayout viewAdContainer;

  private GroupieItemNextRaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull View marginAd, @NonNull NextRaceView raceItem,
      @NonNull ConstraintLayout viewAdContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.marginAd = marginAd;
    this.raceItem = raceItem;
    this.viewAdContainer = viewAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemNextRaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemNextRaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only resolves
    // the root's layout params. Attaching is a separate addView, and that step needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.groupie_item__next_race, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemNextRaceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.margin_ad;
      View marginAd = ViewBindings.findChildViewById(rootView, id);
      if (marginAd == null) {
        break missingId;
      }

      id = R.id.race_item;
      NextRaceView raceItem = ViewBindings.findChildViewById(rootView, id);
      if (raceItem == null) {
        break missingId;
      }

      id = R.id.view_ad_container;
      ConstraintLayout viewAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewAdContainer == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root of another type fails here
      // with a ClassCastException instead of the missing-view message.
      return new GroupieItemNextRaceBinding((ConstraintLayout) rootView, adContainer, marginAd,
          raceItem, viewAdContainer);
    }
    // getResourceName turns the int back into its full package:id/entry name, so the message
    // reads, for example, ending in id/margin_ad rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
