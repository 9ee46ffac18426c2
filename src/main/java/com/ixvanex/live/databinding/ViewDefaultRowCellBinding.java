/*
 * Binds the view_default_row_cell layout: a guideline and two text views inside a ConstraintLayout
 * root. inflate creates the layout and calls bind, which resolves each child by id and wraps them
 * in a holder. The root is exposed twice, through getRoot and through viewDefaultRowCellRoot, and
 * both refer to the same object.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewDefaultRowCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline viewDefaultRowCellGuideline;

  /**
   * Holds the same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout viewDefaultRowCellRoot;

  @NonNull
  public final TextView viewDefaultRowCellTitle;

  @NonNull
  public final TextView viewDefaultRowCellValue;

  private ViewDefaultRowCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline viewDefaultRowCellGuideline,
      @NonNull ConstraintLayout viewDefaultRowCellRoot, @NonNull TextView viewDefaultRowCellTitle,
      @NonNull TextView viewDefaultRowCellValue) {
    this.rootView = rootView;
    this.viewDefaultRowCellGuideline = viewDefaultRowCellGuideline;
    this.viewDefaultRowCellRoot = viewDefaultRowCellRoot;
    this.viewDefaultRowCellTitle = viewDefaultRowCellTitle;
    this.viewDefaultRowCellValue = viewDefaultRowCellValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDefaultRowCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDefaultRowCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater only reads the parent to build the root's layout
    // params; a true flag then adds the root through the parent, which must not be null.
    View root = inflater.inflate(R.layout.view_default_row_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDefaultRowCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.view_default_row_cell_guideline;
      Guideline viewDefaultRowCellGuideline = ViewBindings.findChildViewById(rootView, id);
      if (viewDefaultRowCellGuideline == null) {
        break missingId;
      }

      // findChildViewById searches only the descendants of the given view, so the root itself is
      // taken by a cast rather than a lookup; a root of any other type fails here with
      // ClassCastException.
      ConstraintLayout viewDefaultRowCellRoot = (ConstraintLayout) rootView;

      id = R.id.view_default_row_cell_title;
      // Each lookup result is assigned to its declared type, so a view with this id but another
      // class throws ClassCastException instead of reaching the null check.
      TextView viewDefaultRowCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewDefaultRowCellTitle == null) {
        break missingId;
      }

      id = R.id.view_default_row_cell_value;
      TextView viewDefaultRowCellValue = ViewBindings.findChildViewById(rootView, id);
      if (viewDefaultRowCellValue == null) {
        break missingId;
      }

      return new ViewDefaultRowCellBinding((ConstraintLayout) rootView,
          viewDefaultRowCellGuideline, viewDefaultRowCellRoot, viewDefaultRowCellTitle,
          viewDefaultRowCellValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
