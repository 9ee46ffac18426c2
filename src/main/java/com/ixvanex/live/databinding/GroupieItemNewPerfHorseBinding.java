/*
 * Gives typed access to the groupie_item_new_perf_horse layout: a MaterialCardView root holding
 * four TextViews, a RankingView and a replay ImageView. The inflate overloads inflate the layout,
 * attach it only when asked, and then call bind. bind finds the six children by id in a fixed
 * order and throws a NullPointerException naming the first one absent, so a returned binding
 * always holds all six views.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixvanex.live.R;
import com.ixvanex.live.features.perf.view.RankingView;

public final class GroupieItemNewPerfHorseBinding implements ViewBinding {
  /**
   * The root is a MaterialCardView, and getRoot returns it as that type, so callers can use
   * card-specific methods without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView raceDetails;

  /**
   * The field name says text view, but it is typed as RankingView, so only RankingView's members
   * are available through it.
   */
  @NonNull
  public final RankingView rankingTextView;

  @NonNull
  public final ImageView replay;

  @NonNull
  public final TextView runnerDetails;

  @NonNull
  public final TextView trackTextView;

  private GroupieItemNewPerfHorseBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView dateTextView, @NonNull TextView raceDetails,
      @NonNull RankingView rankingTextView, @NonNull ImageView replay,
      @NonNull TextView runnerDetails, @NonNull TextView trackTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.raceDetails = raceDetails;
    this.rankingTextView = rankingTextView;
    this.replay = replay;
    this.runnerDetails = runnerDetails;
    this.trackTextView = trackTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemNewPerfHorseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the card's layout attributes get no layout params
    // until the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemNewPerfHorseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToParent false so it returns the card itself; attaching is
    // done by hand and requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.groupie_item_new_perf_horse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemNewPerfHorseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order and stop at the first null; for example, if replay is absent, id holds
    // R.id.replay when the break runs, and runner_details and track_text_view are never searched.
    missingId: {
      id = R.id.date_text_view;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.race_details;
      TextView raceDetails = ViewBindings.findChildViewById(rootView, id);
      if (raceDetails == null) {
        break missingId;
      }

      id = R.id.ranking_text_view;
      RankingView rankingTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankingTextView == null) {
        break missingId;
      }

      id = R.id.replay;
      ImageView replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.runner_details;
      TextView runnerDetails = ViewBindings.findChildViewById(rootView, id);
      if (runnerDetails == null) {
        break missingId;
      }

      id = R.id.track_text_view;
      TextView trackTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackTextView == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a MaterialCardView; any other root type raises
      // ClassCastException here.
      return new GroupieItemNewPerfHorseBinding((MaterialCardView) rootView, dateTextView,
          raceDetails, rankingTextView, replay, runnerDetails, trackTextView);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
