/*
 * Binds the race search layout's RecyclerView and its see-more LinearLayout under a
 * ConstraintLayout root. inflate inflates the layout and passes the root to bind. bind returns a
 * binding only when both ids resolve, and otherwise throws a NullPointerException naming the
 * missing one.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class FragmentRaceSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView raceRecycler;

  @NonNull
  public final LinearLayout seeMoreLayout;

  /**
   * The constructor is private; only bind calls it, once both views are found.
   */
  private FragmentRaceSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView raceRecycler, @NonNull LinearLayout seeMoreLayout) {
    this.rootView = rootView;
    this.raceRecycler = raceRecycler;
    this.seeMoreLayout = seeMoreLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done by addView, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_race_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaceSearchBinding bind(@NonNull View rootView) {
    int id;
    // raceRecycler is checked first, so if both views are missing, the message names raceRecycler.
    missingId: {
      id = R.id.raceRecycler;
      RecyclerView raceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (raceRecycler == null) {
        break missingId;
      }

      id = R.id.seeMoreLayout;
      LinearLayout seeMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new FragmentRaceSearchBinding((ConstraintLayout) rootView, raceRecycler, seeMoreLayout);
    }
    // The exception message carries the resource name of the id that failed, not its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
