/*
 * Binds the race list layout: a FrameLayout root, which is exposed both through getRoot and as
 * layoutContainer, plus an EmptyView and a RecyclerView. The inflate overloads inflate the layout
 * and pass the root to bind. bind looks up only the two child ids and returns the binding when
 * both exist; otherwise it throws a NullPointerException naming the missing id.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.EmptyView;

public final class FragmentRaceListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * layoutContainer refers to the same object as rootView, so anything done through one is seen
   * through the other.
   */
  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final EmptyView raceListFragmentEmptyView;

  @NonNull
  public final RecyclerView raceListFragmentRecyclerView;

  /**
   * The constructor is private, so only bind constructs this binding, after both child lookups
   * succeed.
   */
  private FragmentRaceListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutContainer, @NonNull EmptyView raceListFragmentEmptyView,
      @NonNull RecyclerView raceListFragmentRecyclerView) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.raceListFragmentEmptyView = raceListFragmentEmptyView;
    this.raceListFragmentRecyclerView = raceListFragmentRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false leaves attachment to addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_race_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the layout container.
      FrameLayout layoutContainer = (FrameLayout) rootView;

      // Only two ids are checked, because the container needs no lookup. If rootView is not a
      // FrameLayout, the cast above throws ClassCastException before either check runs.
      id = R.id.race_list_fragment_empty_view;
      EmptyView raceListFragmentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (raceListFragmentEmptyView == null) {
        break missingId;
      }

      id = R.id.race_list_fragment_recycler_view;
      RecyclerView raceListFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (raceListFragmentRecyclerView == null) {
        break missingId;
      }

      // rootView is cast again for the root field; this yields the same object already held as
      // layoutContainer.
      return new FragmentRaceListBinding((FrameLayout) rootView, layoutContainer,
          raceListFragmentEmptyView, raceListFragmentRecyclerView);
    }
    // id holds whichever of the two lookups failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
