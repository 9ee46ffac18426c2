/*
 * Gives typed access to the views of the fragment_bonuses layout, whose root is a
 * ConstraintLayout. Callers go through inflate or bind. Inflate inflates the layout, may attach it
 * to a parent, then calls bind. Bind looks up eleven child ids in a fixed order and either builds
 * the binding through the private constructor or throws naming the first id it could not find. The
 * one remaining field, bonusesRoot, is the root itself rather than a looked-up child.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.daytab.view.CustomSwitchView;
import com.ixvanex.live.views.EmptyView;
import com.ixvanex.live.views.LegalBannerView;

public final class FragmentBonusesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView affiliationsRecyclerView;

  @NonNull
  public final EmptyView bonusesEmptyView;

  /**
   * Not found by id: bind fills it by casting rootView, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout bonusesRoot;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final LegalBannerView legalBannerView;

  @NonNull
  public final Toolbar normalToolbar;

  @NonNull
  public final CustomSwitchView switchView;

  /**
   * Despite its name, this is a LinearLayout; the Toolbar widget is held by normalToolbar.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout toolbarBottomSheet;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarTitleNormal;

  /**
   * A plain View found under R.id.view; bind asks for no narrower type, so any view class with
   * that id is accepted.
   */
  @NonNull
  public final View view;

  /**
   * Private, so bind is the only way to build an instance, and bind passes only views it has
   * already checked for null.
   */
  private FragmentBonusesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView affiliationsRecyclerView, @NonNull EmptyView bonusesEmptyView,
      @NonNull ConstraintLayout bonusesRoot, @NonNull ImageView helpButton,
      @NonNull LegalBannerView legalBannerView, @NonNull Toolbar normalToolbar,
      @NonNull CustomSwitchView switchView, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout toolbarBottomSheet, @NonNull TextView toolbarTitle,
      @NonNull TextView toolbarTitleNormal, @NonNull View view) {
    this.rootView = rootView;
    this.affiliationsRecyclerView = affiliationsRecyclerView;
    this.bonusesEmptyView = bonusesEmptyView;
    this.bonusesRoot = bonusesRoot;
    this.helpButton = helpButton;
    this.legalBannerView = legalBannerView;
    this.normalToolbar = normalToolbar;
    this.switchView = switchView;
    this.toolbar = toolbar;
    this.toolbarBottomSheet = toolbarBottomSheet;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleNormal = toolbarTitleNormal;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is a separate step,
    // and attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each break leaves this labeled block while id still holds the id just looked up, so control
    // skips the return and reaches the throw. For example, if help_button and toolbar are both
    // absent, help_button is checked first, the block breaks there, and the message names
    // help_button.
    missingId: {
      id = R.id.affiliations_recycler_view;
      // findChildViewById is generic, so the expected type comes from this variable. A view with
      // this id but of another class fails with ClassCastException here rather than through the
      // missing-id path.
      RecyclerView affiliationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (affiliationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.bonuses_empty_view;
      EmptyView bonusesEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesEmptyView == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the empty view's id until the next assignment. The
      // cast throws ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout bonusesRoot = (ConstraintLayout) rootView;

      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.legal_banner_view;
      LegalBannerView legalBannerView = ViewBindings.findChildViewById(rootView, id);
      if (legalBannerView == null) {
        break missingId;
      }

      id = R.id.normal_toolbar;
      Toolbar normalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalToolbar == null) {
        break missingId;
      }

      id = R.id.switch_view;
      CustomSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_bottom_sheet;
      LinearLayout toolbarBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomSheet == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title_normal;
      TextView toolbarTitleNormal = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleNormal == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; rootView and bonusesRoot are passed as the
      // same object.
      return new FragmentBonusesBinding((ConstraintLayout) rootView, affiliationsRecyclerView,
          bonusesEmptyView, bonusesRoot, helpButton, legalBannerView, normalToolbar, switchView,
          toolbar, toolbarBottomSheet, toolbarTitle, toolbarTitleNormal, view);
    }
    // Turns the int id into its full resource name for the message, for example
    // "com.ixvanex.live:id/help_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
