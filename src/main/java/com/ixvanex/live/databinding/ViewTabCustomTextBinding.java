/*
 * Binds the view_tab_custom_text layout, a ConstraintLayout root with one TextView. A caller
 * either inflates a fresh copy or binds an existing root. Either way, bind checks for
 * view_tab_race_info_text_view and, if it is absent, fails with its full resource name.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewTabCustomTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewTabRaceInfoTextView;

  private ViewTabCustomTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewTabRaceInfoTextView) {
    this.rootView = rootView;
    this.viewTabRaceInfoTextView = viewTabRaceInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabCustomTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabCustomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach set to true would return parent instead of this layout's root. So
    // attaching, when requested, is a separate addView on a non-null parent.
    View root = inflater.inflate(R.layout.view_tab_custom_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabCustomTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_tab_race_info_text_view;
      // If a view with this id is not a TextView, this assignment throws ClassCastException
      // instead of taking the missing-id path.
      TextView viewTabRaceInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewTabRaceInfoTextView == null) {
        break missingId;
      }

      return new ViewTabCustomTextBinding((ConstraintLayout) rootView, viewTabRaceInfoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
