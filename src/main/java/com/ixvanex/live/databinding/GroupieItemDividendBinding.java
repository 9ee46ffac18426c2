/*
 * Gives typed access to the views of the groupie_item_dividend layout: a ConstraintLayout root
 * that holds a logo ImageView, a RecyclerView and a Guideline. Both inflate overloads inflate the
 * layout and hand its root to bind. bind finds each child by id in a fixed order and either builds
 * the binding or throws, naming the first id it could not find.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemDividendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView groupieItemDividendBetLogo;

  @NonNull
  public final RecyclerView groupieItemDividendRecyclerView;

  @NonNull
  public final Guideline itemDividendVerticalCenter;

  private GroupieItemDividendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView groupieItemDividendBetLogo,
      @NonNull RecyclerView groupieItemDividendRecyclerView,
      @NonNull Guideline itemDividendVerticalCenter) {
    this.rootView = rootView;
    this.groupieItemDividendBetLogo = groupieItemDividendBetLogo;
    this.groupieItemDividendRecyclerView = groupieItemDividendRecyclerView;
    this.itemDividendVerticalCenter = itemDividendVerticalCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemDividendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemDividendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToParent false, so it returns the layout's own root
    // rather than the parent; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.groupie_item_dividend, parent, false);
    // Attaching happens by hand after inflation, so passing true with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemDividendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that came back
    // null; for example, if the RecyclerView is absent, the throw below reports
    // groupie_item_dividend_recycler_view even though the logo was found.
    missingId: {
      id = R.id.groupie_item_dividend_bet_logo;
      ImageView groupieItemDividendBetLogo = ViewBindings.findChildViewById(rootView, id);
      if (groupieItemDividendBetLogo == null) {
        break missingId;
      }

      id = R.id.groupie_item_dividend_recycler_view;
      RecyclerView groupieItemDividendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupieItemDividendRecyclerView == null) {
        break missingId;
      }

      id = R.id.item_dividend_vertical_center;
      Guideline itemDividendVerticalCenter = ViewBindings.findChildViewById(rootView, id);
      if (itemDividendVerticalCenter == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new GroupieItemDividendBinding((ConstraintLayout) rootView, groupieItemDividendBetLogo,
          groupieItemDividendRecyclerView, itemDividendVerticalCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
