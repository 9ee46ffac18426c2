/*
 * Binds the view_checkbox layout. Both inflate overloads create the layout and pass its root to
 * bind, which finds the one required child by id and stores it with the root in an immutable
 * holder. Callers reach that child through the public field and the root through getRoot.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewCheckboxView;

  private ViewCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewCheckboxView) {
    this.rootView = rootView;
    this.viewCheckboxView = viewCheckboxView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent in with attachToParent false lets the inflater derive layout params from
    // it without adding the view, so a true flag needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.view_checkbox_view;
      View viewCheckboxView = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckboxView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ViewCheckboxBinding((ConstraintLayout) rootView, viewCheckboxView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
