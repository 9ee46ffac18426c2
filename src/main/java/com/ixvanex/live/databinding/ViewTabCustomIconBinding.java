/*
 * Binds a tab icon layout whose ConstraintLayout root holds a single ImageView, offering detached
 * or attached inflation and a bind that fails if the image is missing.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewTabCustomIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewTabCustomIconImageView;

  private ViewTabCustomIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView viewTabCustomIconImageView) {
    this.rootView = rootView;
    this.viewTabCustomIconImageView = viewTabCustomIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabCustomIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabCustomIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout parameters, and attaches only in the next step when
    // asked.
    View root = inflater.inflate(R.layout.view_tab_custom_icon, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabCustomIconBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id can only hold R.id.view_tab_custom_icon_image_view when the block
    // is left early.
    missingId: {
      id = R.id.view_tab_custom_icon_image_view;
      ImageView viewTabCustomIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (viewTabCustomIconImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a
      // ConstraintLayout.
      return new ViewTabCustomIconBinding((ConstraintLayout) rootView, viewTabCustomIconImageView);
    }
    // The resource name of the missing image id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
