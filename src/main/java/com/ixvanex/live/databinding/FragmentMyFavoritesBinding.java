/*
 * Binds the fragment_my_favorites layout, whose root must be a CoordinatorLayout, into typed
 * fields. inflate inflates the layout and hands the root to bind. bind looks up each required id
 * below the root in order and throws a NullPointerException naming the first absent one; otherwise
 * it builds the binding. One entry, sortList, is an included layout: its view is found like the
 * others and then wrapped in a nested BottomSheetListBinding, which is what the field holds.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvanex.live.R;

public final class FragmentMyFavoritesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout disciplineFilterTabLayout;

  @NonNull
  public final RecyclerView favoritesRecyclerView;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final View shadowView;

  @NonNull
  public final Button sortButton;

  /**
   * Holds the nested binding built from the included view under R.id.sort_list, not the view
   * itself; reach that layout's children through this object.
   */
  @NonNull
  public final BottomSheetListBinding sortList;

  @NonNull
  public final Toolbar toolbar;

  private FragmentMyFavoritesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout disciplineFilterTabLayout, @NonNull RecyclerView favoritesRecyclerView,
      @NonNull ImageView helpButton, @NonNull View shadowView, @NonNull Button sortButton,
      @NonNull BottomSheetListBinding sortList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.disciplineFilterTabLayout = disciplineFilterTabLayout;
    this.favoritesRecyclerView = favoritesRecyclerView;
    this.helpButton = helpButton;
    this.shadowView = shadowView;
    this.sortButton = sortButton;
    this.sortList = sortList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; attachToParent true with
    // a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFavoritesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.discipline_filter_tab_layout;
      TabLayout disciplineFilterTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (disciplineFilterTabLayout == null) {
        break missingId;
      }

      id = R.id.favorites_recycler_view;
      RecyclerView favoritesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecyclerView == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.sort_button;
      Button sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.sort_list;
      View sortList = ViewBindings.findChildViewById(rootView, id);
      if (sortList == null) {
        break missingId;
      }
      // Built only after the null check above, so BottomSheetListBinding.bind never receives null
      // from here.
      BottomSheetListBinding binding_sortList = BottomSheetListBinding.bind(sortList);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's root is not a CoordinatorLayout;
      // it runs only once all seven lookups have succeeded.
      return new FragmentMyFavoritesBinding((CoordinatorLayout) rootView,
          disciplineFilterTabLayout, favoritesRecyclerView, helpButton, shadowView, sortButton,
          binding_sortList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the toolbar reaches here with id set to R.id.toolbar, so the
    // message ends in that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
