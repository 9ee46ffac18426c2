/*
 * Binds the quinte layout's event TextView, ProgressBar and RaceView under a ConstraintLayout
 * root. The inflate overloads inflate the layout and hand its root to bind. bind checks the three
 * ids in order and returns a binding only when all are present; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.RaceView;

public final class FragmentQuinteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayTabFragmentEventTextView;

  @NonNull
  public final ProgressBar quinteFragmentProgressBar;

  @NonNull
  public final RaceView quinteFragmentQuinteItem;

  /**
   * The constructor is private, so every instance comes from bind with all three views already
   * resolved.
   */
  private FragmentQuinteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dayTabFragmentEventTextView,
      @NonNull ProgressBar quinteFragmentProgressBar,
      @NonNull RaceView quinteFragmentQuinteItem) {
    this.rootView = rootView;
    this.dayTabFragmentEventTextView = dayTabFragmentEventTextView;
    this.quinteFragmentProgressBar = quinteFragmentProgressBar;
    this.quinteFragmentQuinteItem = quinteFragmentQuinteItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuinteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuinteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used only for layout params; it is added to
    // parent below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quinte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuinteBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump straight to the throw below, carrying the id that
    // failed. If day_tab_fragment_event_text_view is missing, the later ids are never looked up.
    missingId: {
      id = R.id.day_tab_fragment_event_text_view;
      TextView dayTabFragmentEventTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTabFragmentEventTextView == null) {
        break missingId;
      }

      id = R.id.quinte_fragment_progress_bar;
      ProgressBar quinteFragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (quinteFragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.quinte_fragment_quinte_item;
      // findChildViewById returns whatever type the assignment asks for. A view under this id that
      // is not a RaceView therefore throws ClassCastException on assignment, instead of breaking
      // out as a missing view.
      RaceView quinteFragmentQuinteItem = ViewBindings.findChildViewById(rootView, id);
      if (quinteFragmentQuinteItem == null) {
        break missingId;
      }

      return new FragmentQuinteBinding((ConstraintLayout) rootView, dayTabFragmentEventTextView,
          quinteFragmentProgressBar, quinteFragmentQuinteItem);
    }
    // id still holds the failed lookup's id, here resolved to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
