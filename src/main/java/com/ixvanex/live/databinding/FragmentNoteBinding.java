/*
 * Binds the fragment_note layout, rooted at a CoordinatorLayout, into typed fields. These include
 * a toolbar, a filter TabLayout, an EmptyView, a RecyclerView, a summary row and an included
 * bottom-sheet list. inflate inflates the layout unattached, optionally adds it to parent and
 * calls bind. bind checks ten ids below the root in a fixed order and throws a
 * NullPointerException naming the first one absent; the included list is wrapped in its own
 * BottomSheetListBinding before the binding is built.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvanex.live.R;
import com.ixvanex.live.views.EmptyView;

public final class FragmentNoteBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout disciplineFilterTabLayout;

  /**
   * Must be the app's EmptyView class; another view type under empty_view fails with a
   * ClassCastException in bind.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final TextView horseCountTextView;

  /**
   * Nested binding for the included view found under R.id.note_fb_list and created in bind; its
   * own fields are reached through this object.
   */
  @NonNull
  public final BottomSheetListBinding noteFbList;

  @NonNull
  public final View noteFbShadowView;

  @NonNull
  public final RecyclerView noteRecyclerView;

  @NonNull
  public final Button sortButton;

  @NonNull
  public final LinearLayout summaryView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentNoteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TabLayout disciplineFilterTabLayout, @NonNull EmptyView emptyView,
      @NonNull ImageView helpButton, @NonNull TextView horseCountTextView,
      @NonNull BottomSheetListBinding noteFbList, @NonNull View noteFbShadowView,
      @NonNull RecyclerView noteRecyclerView, @NonNull Button sortButton,
      @NonNull LinearLayout summaryView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.disciplineFilterTabLayout = disciplineFilterTabLayout;
    this.emptyView = emptyView;
    this.helpButton = helpButton;
    this.horseCountTextView = horseCountTextView;
    this.noteFbList = noteFbList;
    this.noteFbShadowView = noteFbShadowView;
    this.noteRecyclerView = noteRecyclerView;
    this.sortButton = sortButton;
    this.summaryView = summaryView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no parent layout params; use the
    // three-argument form to supply a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent is used only for layout params; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // Order matters for the message: with both help_button and toolbar absent, the break happens
      // at help_button and the error names it.
      id = R.id.discipline_filter_tab_layout;
      TabLayout disciplineFilterTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (disciplineFilterTabLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.horse_count_text_view;
      TextView horseCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (horseCountTextView == null) {
        break missingId;
      }

      id = R.id.note_fb_list;
      View noteFbList = ViewBindings.findChildViewById(rootView, id);
      if (noteFbList == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind receives the found view; the ids after
      // this one are still checked after this call.
      BottomSheetListBinding binding_noteFbList = BottomSheetListBinding.bind(noteFbList);

      id = R.id.note_fb_shadow_view;
      View noteFbShadowView = ViewBindings.findChildViewById(rootView, id);
      if (noteFbShadowView == null) {
        break missingId;
      }

      id = R.id.note_recycler_view;
      RecyclerView noteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (noteRecyclerView == null) {
        break missingId;
      }

      id = R.id.sort_button;
      Button sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.summary_view;
      LinearLayout summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws a ClassCastException if the
      // layout's root is not a CoordinatorLayout.
      return new FragmentNoteBinding((CoordinatorLayout) rootView, disciplineFilterTabLayout,
          emptyView, helpButton, horseCountTextView, binding_noteFbList, noteFbShadowView,
          noteRecyclerView, sortButton, summaryView, toolbar);
    }
    // The message carries the full resource name, for example
    // "com.ixvanex.live:id/summary_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
