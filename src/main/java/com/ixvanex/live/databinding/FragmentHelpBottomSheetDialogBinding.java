/*
 * Wraps the fragment_help_bottom_sheet_dialog layout, a FrameLayout root with one required child
 * FrameLayout, help_container. bind checks that the child exists and returns the binding; if the
 * child is missing, it throws a NullPointerException carrying the id's resource name.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class FragmentHelpBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout helpContainer;

  private FragmentHelpBottomSheetDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout helpContainer) {
    this.rootView = rootView;
    this.helpContainer = helpContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached binding; the caller places its root where it is needed.
   */
  @NonNull
  public static FragmentHelpBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBottomSheetDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, a missing help_container is the only way to reach the throw
      // below.
      id = R.id.help_container;
      FrameLayout helpContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContainer == null) {
        break missingId;
      }

      // The root, cast to FrameLayout, becomes rootView, which getRoot returns.
      return new FragmentHelpBottomSheetDialogBinding((FrameLayout) rootView, helpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
