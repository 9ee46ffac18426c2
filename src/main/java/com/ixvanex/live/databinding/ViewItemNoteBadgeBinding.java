/*
 * Binds the small view_item_note_badge layout, a LinearLayout root holding an ImageView and a
 * TextView, so callers avoid repeated id lookups. inflate creates the view, and bind resolves both
 * children, throwing with the resource name of the first one missing.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewItemNoteBadgeBinding implements ViewBinding {
  /**
   * getRoot exposes this as LinearLayout, the root type bind casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favoriteImageView;

  @NonNull
  public final TextView horseDisciplineTextView;

  private ViewItemNoteBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favoriteImageView, @NonNull TextView horseDisciplineTextView) {
    this.rootView = rootView;
    this.favoriteImageView = favoriteImageView;
    this.horseDisciplineTextView = horseDisciplineTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemNoteBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemNoteBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the badge root, not the parent, is returned; with attachToParent
    // true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.view_item_note_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemNoteBadgeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error path below with its id.
    int id;
    missingId: {
      id = R.id.favorite_image_view;
      ImageView favoriteImageView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageView == null) {
        break missingId;
      }

      // Checked only after favorite_image_view was found, so if both are missing the error names
      // favorite_image_view.
      id = R.id.horse_discipline_text_view;
      TextView horseDisciplineTextView = ViewBindings.findChildViewById(rootView, id);
      if (horseDisciplineTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a tree whose root is not a
      // LinearLayout.
      return new ViewItemNoteBadgeBinding((LinearLayout) rootView, favoriteImageView,
          horseDisciplineTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
