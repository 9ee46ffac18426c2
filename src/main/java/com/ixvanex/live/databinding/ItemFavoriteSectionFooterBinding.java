/*
 * Wraps the FrameLayout root of item_favorite_section_footer and binds no child views. bind checks
 * only the root and casts it.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvanex.live.R;

public final class ItemFavoriteSectionFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFavoriteSectionFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteSectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteSectionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_favorite_section_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteSectionFooterBinding bind(@NonNull View rootView) {
    // This is the only check bind makes; a null root fails here with the message "rootView" rather
    // than with the missing-id message used when there are children.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FrameLayout.
    return new ItemFavoriteSectionFooterBinding((FrameLayout) rootView);
  }
}
