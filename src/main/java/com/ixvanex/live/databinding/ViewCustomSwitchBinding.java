/*
 * Binds the view_custom_switch layout, whose two buttons and inner ConstraintLayout must all exist
 * below the root. The inflate overloads create the layout, optionally attach it, and delegate to
 * bind. bind looks up each child in a fixed order and either returns a holder of all of them or
 * throws, naming the first id not found.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewCustomSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button switchLeftButton;

  @NonNull
  public final Button switchRightButton;

  /**
   * A descendant of the root found by id, not the root itself; getRoot returns the outer layout.
   */
  @NonNull
  public final ConstraintLayout switchRoot;

  private ViewCustomSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button switchLeftButton, @NonNull Button switchRightButton,
      @NonNull ConstraintLayout switchRoot) {
    this.rootView = rootView;
    this.switchLeftButton = switchLeftButton;
    this.switchRightButton = switchRightButton;
    this.switchRoot = switchRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.switch_left_button;
      Button switchLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (switchLeftButton == null) {
        break missingId;
      }

      // Lookups run left button, right button, then inner root, so if several are missing the
      // error names the earliest in this order.
      id = R.id.switch_right_button;
      Button switchRightButton = ViewBindings.findChildViewById(rootView, id);
      if (switchRightButton == null) {
        break missingId;
      }

      id = R.id.switch_root;
      ConstraintLayout switchRoot = ViewBindings.findChildViewById(rootView, id);
      if (switchRoot == null) {
        break missingId;
      }

      return new ViewCustomSwitchBinding((ConstraintLayout) rootView, switchLeftButton,
          switchRightButton, switchRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
