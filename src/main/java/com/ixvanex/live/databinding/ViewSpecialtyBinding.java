/*
 * Binds six DefaultRowCellView rows that are inflated into a parent the caller supplies, and that
 * parent then serves as the binding's root. Lookups run in a fixed order, and the first absent row
 * stops binding with its resource name in the message. Because each field is final and set once, a
 * returned binding always holds all six rows.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.DefaultRowCellView;

public final class ViewSpecialtyBinding implements ViewBinding {
  /**
   * This is the parent given to inflate or the view given to bind, not a view owned by this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DefaultRowCellView drawGroup;

  @NonNull
  public final DefaultRowCellView handicapGroup;

  @NonNull
  public final DefaultRowCellView recordGroup;

  @NonNull
  public final DefaultRowCellView sexAgeGroup;

  @NonNull
  public final DefaultRowCellView weightGroup;

  @NonNull
  public final DefaultRowCellView winsGroup;

  private ViewSpecialtyBinding(@NonNull View rootView, @NonNull DefaultRowCellView drawGroup,
      @NonNull DefaultRowCellView handicapGroup, @NonNull DefaultRowCellView recordGroup,
      @NonNull DefaultRowCellView sexAgeGroup, @NonNull DefaultRowCellView weightGroup,
      @NonNull DefaultRowCellView winsGroup) {
    this.rootView = rootView;
    this.drawGroup = drawGroup;
    this.handicapGroup = handicapGroup;
    this.recordGroup = recordGroup;
    this.sexAgeGroup = sexAgeGroup;
    this.weightGroup = weightGroup;
    this.winsGroup = winsGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent container when the binding came from inflate.
    return rootView;
  }

  @NonNull
  public static ViewSpecialtyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit guard is needed because @NonNull is not enforced at runtime; the message names
    // the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the root argument is non-null, the rows are attached to parent during inflation.
    inflater.inflate(R.layout.view_specialty, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSpecialtyBinding bind(@NonNull View rootView) {
    int id;
    // For example, if recordGroup is absent, drawGroup and handicapGroup are found, id is left at
    // R.id.recordGroup, and the break skips the remaining three rows.
    missingId: {
      id = R.id.drawGroup;
      DefaultRowCellView drawGroup = ViewBindings.findChildViewById(rootView, id);
      if (drawGroup == null) {
        break missingId;
      }

      id = R.id.handicapGroup;
      DefaultRowCellView handicapGroup = ViewBindings.findChildViewById(rootView, id);
      if (handicapGroup == null) {
        break missingId;
      }

      id = R.id.recordGroup;
      DefaultRowCellView recordGroup = ViewBindings.findChildViewById(rootView, id);
      if (recordGroup == null) {
        break missingId;
      }

      id = R.id.sexAgeGroup;
      DefaultRowCellView sexAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (sexAgeGroup == null) {
        break missingId;
      }

      id = R.id.weightGroup;
      DefaultRowCellView weightGroup = ViewBindings.findChildViewById(rootView, id);
      if (weightGroup == null) {
        break missingId;
      }

      id = R.id.winsGroup;
      DefaultRowCellView winsGroup = ViewBindings.findChildViewById(rootView, id);
      if (winsGroup == null) {
        break missingId;
      }

      // Reached only when all six rows were found.
      return new ViewSpecialtyBinding(rootView, drawGroup, handicapGroup, recordGroup, sexAgeGroup,
          weightGroup, winsGroup);
    }
    // The exception names the first row id that was not found, e.g.
    // "com.ixvanex.live:id/winsGroup".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout missing a row fails at bind time rather than
    // when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
