/*
 * Holds the bottom_sheet_list layout's views: the root LinearLayout, exposed a second time as
 * fbListBottomSheet, and the list's RecyclerView. bind takes the sheet straight from the root and
 * looks up only the RecyclerView, throwing a NullPointerException naming it when absent.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class BottomSheetListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout fbListBottomSheet;

  @NonNull
  public final RecyclerView fbListRecyclerView;

  private BottomSheetListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fbListBottomSheet, @NonNull RecyclerView fbListRecyclerView) {
    this.rootView = rootView;
    this.fbListBottomSheet = fbListBottomSheet;
    this.fbListRecyclerView = fbListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup here because findChildViewById only searches the root's descendants; casting the
      // root means this step can't fail except on a wrongly typed root.
      LinearLayout fbListBottomSheet = (LinearLayout) rootView;

      id = R.id.fb_list_recycler_view;
      RecyclerView fbListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fbListRecyclerView == null) {
        break missingId;
      }

      return new BottomSheetListBinding((LinearLayout) rootView, fbListBottomSheet,
          fbListRecyclerView);
    }
    // The only way here is a missing fb_list_recycler_view, since that is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
