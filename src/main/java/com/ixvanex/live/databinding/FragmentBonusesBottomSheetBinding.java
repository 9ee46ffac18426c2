/*
 * Gives typed access to the views of the fragment_bonuses_bottom_sheet layout, using the same
 * inflate-then-bind flow as FragmentBonusesBinding. It covers a subset of that class's ids,
 * leaving out help_button, normal_toolbar, toolbar_bottom_sheet and toolbar_title_normal. Bind
 * checks seven child ids in order. It then either builds the binding, with the root itself serving
 * as bonusesRoot, or throws naming the first id it could not find.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.daytab.view.CustomSwitchView;
import com.ixvanex.live.views.EmptyView;
import com.ixvanex.live.views.LegalBannerView;

public final class FragmentBonusesBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView affiliationsRecyclerView;

  @NonNull
  public final EmptyView bonusesEmptyView;

  /**
   * Same object as rootView; bind assigns it by cast, not by lookup.
   */
  @NonNull
  public final ConstraintLayout bonusesRoot;

  @NonNull
  public final LegalBannerView legalBannerView;

  @NonNull
  public final CustomSwitchView switchView;

  /**
   * Typed as a LinearLayout, not a Toolbar, so Toolbar methods are not available through it.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View view;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private FragmentBonusesBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView affiliationsRecyclerView, @NonNull EmptyView bonusesEmptyView,
      @NonNull ConstraintLayout bonusesRoot, @NonNull LegalBannerView legalBannerView,
      @NonNull CustomSwitchView switchView, @NonNull LinearLayout toolbar,
      @NonNull TextView toolbarTitle, @NonNull View view) {
    this.rootView = rootView;
    this.affiliationsRecyclerView = affiliationsRecyclerView;
    this.bonusesEmptyView = bonusesEmptyView;
    this.bonusesRoot = bonusesRoot;
    this.legalBannerView = legalBannerView;
    this.switchView = switchView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusesBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root whose layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusesBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; when attachToParent is true it must
    // be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_bonuses_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusesBottomSheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run in a fixed order: affiliations_recycler_view, bonuses_empty_view,
    // legal_banner_view, switch_view, toolbar, toolbar_title, view. If only switch_view is absent,
    // the first three succeed, the fourth breaks out, and id still holds the switch_view id for
    // the message below.
    missingId: {
      id = R.id.affiliations_recycler_view;
      RecyclerView affiliationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (affiliationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.bonuses_empty_view;
      EmptyView bonusesEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (bonusesEmptyView == null) {
        break missingId;
      }

      // The root is reused rather than looked up; a root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      ConstraintLayout bonusesRoot = (ConstraintLayout) rootView;

      id = R.id.legal_banner_view;
      LegalBannerView legalBannerView = ViewBindings.findChildViewById(rootView, id);
      if (legalBannerView == null) {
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

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Only reached when none of the seven lookups broke out, so every argument here is non-null.
      return new FragmentBonusesBottomSheetBinding((ConstraintLayout) rootView,
          affiliationsRecyclerView, bonusesEmptyView, bonusesRoot, legalBannerView, switchView,
          toolbar, toolbarTitle, view);
    }
    // getResourceName turns the id left by the last assignment into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
