/*
 * Holds typed references to the preference center layout's views: a ConstraintLayout root, a
 * LollipopFixWebView and a Toolbar. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each required child by id and builds the instance only when both are found;
 * otherwise it throws with the missing id's resource name.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.help.LollipopFixWebView;

public final class FragmentPreferenceCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LollipopFixWebView fragmentPcWebview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so instances come only from bind, and only after every child has
   * been found; that is what keeps every field non-null.
   */
  private FragmentPreferenceCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LollipopFixWebView fragmentPcWebview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentPcWebview = fragmentPcWebview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferenceCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferenceCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, though the parent still supplies
    // layout params. Attaching is left to addView below, so parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_preference_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreferenceCenterBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block leaves it on the first view
    // that was not found. For example, a missing toolbar leaves id set to R.id.toolbar.
    missingId: {
      id = R.id.fragment_pc_webview;
      LollipopFixWebView fragmentPcWebview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPcWebview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentPreferenceCenterBinding((ConstraintLayout) rootView, fragmentPcWebview,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
