/*
 * Binds the profile settings layout's help button, loader EmptyView, settings RecyclerView and
 * Toolbar, all under a ConstraintLayout root. inflate inflates the layout, attaches it to a parent
 * if asked, and passes the root to bind. bind resolves the four ids in a fixed order and builds
 * the binding only if all of them resolve. Otherwise it throws a NullPointerException naming the
 * first id that did not resolve.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.EmptyView;

public final class FragmentProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final EmptyView loaderView;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so only bind creates instances, and only once all four views were
   * found.
   */
  private FragmentProfileSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView helpButton, @NonNull EmptyView loaderView,
      @NonNull RecyclerView settingsRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.loaderView = loaderView;
    this.settingsRecyclerView = settingsRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it instead, which means a null parent with
    // attachToParent true fails inside addView.
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as help_button, loaderView, settings_recycler_view, then toolbar. If both
    // loaderView and toolbar are missing, the message names loaderView, because the block is left
    // at the first null and id is never advanced to toolbar.
    missingId: {
      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.loaderView;
      EmptyView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.settings_recycler_view;
      RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentProfileSettingsBinding((ConstraintLayout) rootView, helpButton, loaderView,
          settingsRecyclerView, toolbar);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message reads like
    // "Missing required view with ID: <package>:id/loaderView" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
