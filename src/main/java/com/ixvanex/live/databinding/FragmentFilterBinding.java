/*
 * Holds typed references to the views of the fragment_filter layout, whose root is a
 * ConstraintLayout. inflate inflates the layout, optionally adds it to a parent, and passes it to
 * bind. bind resolves eight child views by id in a fixed order, reuses the root as filterLayout,
 * and builds the instance through the private constructor. A missing child aborts bind with a
 * NullPointerException naming that id, so it returns no partly filled instance.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.ixvanex.live.R;

public final class FragmentFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout chipLayout;

  @NonNull
  public final ImageView endIcon;

  /**
   * Same object as the root: bind assigns the root view here rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final HorizontalScrollView scrollViewFilterChipGroup;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ChipGroup viewFilterChipGroup;

  @NonNull
  public final ProgressBar viewFilterProgressBar;

  @NonNull
  public final TextView viewFilterText;

  @NonNull
  public final TextView viewFilterTextNumber;

  private FragmentFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chipLayout, @NonNull ImageView endIcon,
      @NonNull ConstraintLayout filterLayout,
      @NonNull HorizontalScrollView scrollViewFilterChipGroup, @NonNull ImageView startIcon,
      @NonNull ChipGroup viewFilterChipGroup, @NonNull ProgressBar viewFilterProgressBar,
      @NonNull TextView viewFilterText, @NonNull TextView viewFilterTextNumber) {
    this.rootView = rootView;
    this.chipLayout = chipLayout;
    this.endIcon = endIcon;
    this.filterLayout = filterLayout;
    this.scrollViewFilterChipGroup = scrollViewFilterChipGroup;
    this.startIcon = startIcon;
    this.viewFilterChipGroup = viewFilterChipGroup;
    this.viewFilterProgressBar = viewFilterProgressBar;
    this.viewFilterText = viewFilterText;
    this.viewFilterTextNumber = viewFilterTextNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The result is detached, and its root has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. attachToRoot stays false, so any adding is
    // done explicitly below.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks here with id set to that view's id. Later views are not
    // checked, so each call reports only one missing id.
    missingId: {
      id = R.id.chipLayout;
      ConstraintLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = R.id.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // filterLayout takes the root directly. A root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-id message.
      ConstraintLayout filterLayout = (ConstraintLayout) rootView;

      id = R.id.scroll_view_filter_chip_group;
      // The generic lookup casts to HorizontalScrollView on assignment, so a view of another class
      // with this id throws ClassCastException.
      HorizontalScrollView scrollViewFilterChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewFilterChipGroup == null) {
        break missingId;
      }

      id = R.id.startIcon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.view_filter_chip_group;
      ChipGroup viewFilterChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterChipGroup == null) {
        break missingId;
      }

      id = R.id.view_filter_progress_bar;
      ProgressBar viewFilterProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterProgressBar == null) {
        break missingId;
      }

      id = R.id.view_filter_text;
      TextView viewFilterText = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterText == null) {
        break missingId;
      }

      id = R.id.view_filter_text_number;
      TextView viewFilterTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterTextNumber == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field; it is the same object as
      // filterLayout.
      return new FragmentFilterBinding((ConstraintLayout) rootView, chipLayout, endIcon,
          filterLayout, scrollViewFilterChipGroup, startIcon, viewFilterChipGroup,
          viewFilterProgressBar, viewFilterText, viewFilterTextNumber);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
