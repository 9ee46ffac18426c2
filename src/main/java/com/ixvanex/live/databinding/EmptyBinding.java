/*
 * Wraps the root FrameLayout of the empty layout and binds no children, so creating it only fails
 * on a null or non-FrameLayout root.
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

public final class EmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent only when asked; parent must be non-null
    // then.
    View root = inflater.inflate(R.layout.empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyBinding bind(@NonNull View rootView) {
    // Checked explicitly because @NonNull doesn't stop a null argument at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EmptyBinding((FrameLayout) rootView);
  }
}
