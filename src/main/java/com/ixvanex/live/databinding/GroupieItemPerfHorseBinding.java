/*
 * Binds the groupie_item_perf_horse layout, whose root is a MaterialCardView, to typed fields.
 * inflate builds the tree from that layout and always hands the root to bind. bind requires six
 * DefaultRowCellView cells, two text views and a RankingView, each found by ID under the root. The
 * result is one immutable object; an absent ID ends in a NullPointerException naming it instead of
 * a partial binding.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixvanex.live.R;
import com.ixvanex.live.features.perf.view.RankingView;
import com.ixvanex.live.views.DefaultRowCellView;

public final class GroupieItemPerfHorseBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as MaterialCardView, so callers can use card APIs without
   * casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * perf1 to perf6 are six separate fields, one per ID perf_1 to perf_6, not an array; code using
   * them addresses each cell by name.
   */
  @NonNull
  public final DefaultRowCellView perf1;

  @NonNull
  public final DefaultRowCellView perf2;

  @NonNull
  public final DefaultRowCellView perf3;

  @NonNull
  public final DefaultRowCellView perf4;

  @NonNull
  public final DefaultRowCellView perf5;

  @NonNull
  public final DefaultRowCellView perf6;

  @NonNull
  public final TextView perfHorseViewDateTextView;

  @NonNull
  public final TextView perfHorseViewHippodromeTextView;

  /**
   * Typed as RankingView despite the TextView in its name; the lookup at
   * perf_horse_view_place_text_view must find that class or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final RankingView perfHorseViewPlaceTextView;

  private GroupieItemPerfHorseBinding(@NonNull MaterialCardView rootView,
      @NonNull DefaultRowCellView perf1, @NonNull DefaultRowCellView perf2,
      @NonNull DefaultRowCellView perf3, @NonNull DefaultRowCellView perf4,
      @NonNull DefaultRowCellView perf5, @NonNull DefaultRowCellView perf6,
      @NonNull TextView perfHorseViewDateTextView, @NonNull TextView perfHorseViewHippodromeTextView,
      @NonNull RankingView perfHorseViewPlaceTextView) {
    this.rootView = rootView;
    this.perf1 = perf1;
    this.perf2 = perf2;
    this.perf3 = perf3;
    this.perf4 = perf4;
    this.perf5 = perf5;
    this.perf6 = perf6;
    this.perfHorseViewDateTextView = perfHorseViewDateTextView;
    this.perfHorseViewHippodromeTextView = perfHorseViewHippodromeTextView;
    this.perfHorseViewPlaceTextView = perfHorseViewPlaceTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemPerfHorseBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; without a parent, the root's layout_ attributes from the XML are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemPerfHorseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the card root that bind casts. An attachToParent
    // of true then adds it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.groupie_item_perf_horse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemPerfHorseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // The six cells are checked in order 1 to 6 before the text views. If perf_3 and perf_5 are
      // both missing, id still holds perf_3 at the break, so only perf_3 is reported.
      id = R.id.perf_1;
      // The generic findChildViewById casts at the assignment, so a different view class at this
      // ID fails with ClassCastException, not the missing-view error.
      DefaultRowCellView perf1 = ViewBindings.findChildViewById(rootView, id);
      if (perf1 == null) {
        break missingId;
      }

      id = R.id.perf_2;
      DefaultRowCellView perf2 = ViewBindings.findChildViewById(rootView, id);
      if (perf2 == null) {
        break missingId;
      }

      id = R.id.perf_3;
      DefaultRowCellView perf3 = ViewBindings.findChildViewById(rootView, id);
      if (perf3 == null) {
        break missingId;
      }

      id = R.id.perf_4;
      DefaultRowCellView perf4 = ViewBindings.findChildViewById(rootView, id);
      if (perf4 == null) {
        break missingId;
      }

      id = R.id.perf_5;
      DefaultRowCellView perf5 = ViewBindings.findChildViewById(rootView, id);
      if (perf5 == null) {
        break missingId;
      }

      id = R.id.perf_6;
      DefaultRowCellView perf6 = ViewBindings.findChildViewById(rootView, id);
      if (perf6 == null) {
        break missingId;
      }

      id = R.id.perf_horse_view_date_text_view;
      TextView perfHorseViewDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (perfHorseViewDateTextView == null) {
        break missingId;
      }

      id = R.id.perf_horse_view_hippodrome_text_view;
      TextView perfHorseViewHippodromeTextView = ViewBindings.findChildViewById(rootView, id);
      if (perfHorseViewHippodromeTextView == null) {
        break missingId;
      }

      id = R.id.perf_horse_view_place_text_view;
      RankingView perfHorseViewPlaceTextView = ViewBindings.findChildViewById(rootView, id);
      if (perfHorseViewPlaceTextView == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeeded; the cast then needs the layout root to be a
      // MaterialCardView.
      return new GroupieItemPerfHorseBinding((MaterialCardView) rootView, perf1, perf2, perf3,
          perf4, perf5, perf6, perfHorseViewDateTextView, perfHorseViewHippodromeTextView,
          perfHorseViewPlaceTextView);
    }
    // Converts the remaining id to its full package:id/entry name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
