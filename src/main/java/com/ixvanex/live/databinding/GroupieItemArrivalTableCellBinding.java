/*
 * Gives typed access to the seven child views of one groupie_item_arrival_table_cell layout, whose
 * root is a ConstraintLayout: two image views and five text views. The inflate overloads create
 * the tree and pass it to bind. bind resolves every id before the private constructor runs, so
 * callers get either a complete binding or an exception. A missing id stops binding with a
 * NullPointerException that names the first absent id in field order.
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

public final class GroupieItemArrivalTableCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * arrivalCellColours and arrivalCellFavorite are plain ImageViews; this class sets no image or
   * visibility on them, leaving content entirely to callers.
   */
  @NonNull
  public final ImageView arrivalCellColours;

  @NonNull
  public final ImageView arrivalCellFavorite;

  @NonNull
  public final TextView arrivalCellHorse;

  @NonNull
  public final TextView arrivalCellJockey;

  @NonNull
  public final TextView arrivalCellOdd;

  @NonNull
  public final TextView arrivalCellRank;

  @NonNull
  public final TextView arrivalCellRedDist;

  private GroupieItemArrivalTableCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrivalCellColours, @NonNull ImageView arrivalCellFavorite,
      @NonNull TextView arrivalCellHorse, @NonNull TextView arrivalCellJockey,
      @NonNull TextView arrivalCellOdd, @NonNull TextView arrivalCellRank,
      @NonNull TextView arrivalCellRedDist) {
    this.rootView = rootView;
    this.arrivalCellColours = arrivalCellColours;
    this.arrivalCellFavorite = arrivalCellFavorite;
    this.arrivalCellHorse = arrivalCellHorse;
    this.arrivalCellJockey = arrivalCellJockey;
    this.arrivalCellOdd = arrivalCellOdd;
    this.arrivalCellRank = arrivalCellRank;
    this.arrivalCellRedDist = arrivalCellRedDist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemArrivalTableCellBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unconverted, since the inflater needs a
    // parent to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemArrivalTableCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a given parent only supplies layout params. The
    // explicit addView below attaches on request and fails if attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.groupie_item_arrival_table_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemArrivalTableCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Order matters for diagnosis: if arrival_cell_colours and arrival_cell_red_dist are both
      // missing, only arrival_cell_colours appears in the exception, since the block exits at the
      // first null.
      id = R.id.arrival_cell_colours;
      ImageView arrivalCellColours = ViewBindings.findChildViewById(rootView, id);
      if (arrivalCellColours == null) {
        break missingId;
      }

      id = R.id.arrival_cell_favorite;
      ImageView arrivalCellFavorite = ViewBindings.findChildViewById(rootView, id);
      if (arrivalCellFavorite == null) {
        break missingId;
      }

      id = R.id.arrival_cell_horse;
      TextView arrivalCellHorse = ViewBindings.findChildViewById(rootView, id);
      if (arrivalCellHorse == null) {
        break missingId;
      }

      id = R.id.arrival_cell_jockey;
      TextView arrivalCellJockey = ViewBindings.findChildViewById(rootView, id);
      if (arrivalCellJockey == null) {
        break missingId;
      }

      id = R.id.arrival_cell_odd;
      TextView arrivalCellOdd = ViewBindings.findChildViewById(rootView, id);
      if (arrivalCellOdd == null) {
        break missingId;
      }

      id = R.id.arrival_cell_rank;
      TextView arrivalCellRank = ViewBindings.findChildViewById(rootView, id);
      if (arrivalCellRank == null) {
        break missingId;
      }

      id = R.id.arrival_cell_red_dist;
      TextView arrivalCellRedDist = ViewBindings.findChildViewById(rootView, id);
      if (arrivalCellRedDist == null) {
        break missingId;
      }

      // This is reached only after all seven lookups succeed; the root must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new GroupieItemArrivalTableCellBinding((ConstraintLayout) rootView, arrivalCellColours,
          arrivalCellFavorite, arrivalCellHorse, arrivalCellJockey, arrivalCellOdd, arrivalCellRank,
          arrivalCellRedDist);
    }
    // getResourceName converts the id of the failed lookup into a readable package:id/entry name,
    // so the message points to the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
