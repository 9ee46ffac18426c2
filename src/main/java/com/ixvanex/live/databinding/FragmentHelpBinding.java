/*
 * Holds typed references to the fragment_help layout: a LinearLayout root with a close button, a
 * toolbar, two tab layouts and a LollipopFixWebView among its descendants. inflate inflates the
 * layout and forwards it to bind. bind finds all five children by id in order and constructs the
 * instance only if each one is present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixvanex.live.R;
import com.ixvanex.live.features.help.LollipopFixWebView;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton helpCloseButton;

  @NonNull
  public final Toolbar helpFragmentToolbar;

  /**
   * helpOptinTabLayout and helpTabLayout share the TabLayout type but come from different ids, so
   * both must exist in the layout.
   */
  @NonNull
  public final TabLayout helpOptinTabLayout;

  @NonNull
  public final TabLayout helpTabLayout;

  @NonNull
  public final LollipopFixWebView helpWebview;

  private FragmentHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton helpCloseButton, @NonNull Toolbar helpFragmentToolbar,
      @NonNull TabLayout helpOptinTabLayout, @NonNull TabLayout helpTabLayout,
      @NonNull LollipopFixWebView helpWebview) {
    this.rootView = rootView;
    this.helpCloseButton = helpCloseButton;
    this.helpFragmentToolbar = helpFragmentToolbar;
    this.helpOptinTabLayout = helpOptinTabLayout;
    this.helpTabLayout = helpTabLayout;
    this.helpWebview = helpWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind runs on the standalone root. The parent, if given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this block early, with id still holding the view that was not found.
    missingId: {
      id = R.id.help_close_button;
      ImageButton helpCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (helpCloseButton == null) {
        break missingId;
      }

      id = R.id.help_fragment_toolbar;
      Toolbar helpFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (helpFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.helpOptinTabLayout;
      TabLayout helpOptinTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpOptinTabLayout == null) {
        break missingId;
      }

      id = R.id.helpTabLayout;
      TabLayout helpTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpTabLayout == null) {
        break missingId;
      }

      id = R.id.help_webview;
      LollipopFixWebView helpWebview = ViewBindings.findChildViewById(rootView, id);
      if (helpWebview == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
      // another type.
      return new FragmentHelpBinding((LinearLayout) rootView, helpCloseButton, helpFragmentToolbar,
          helpOptinTabLayout, helpTabLayout, helpWebview);
    }
    // Reached only through a break, so id is always set to a looked-up resource id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
