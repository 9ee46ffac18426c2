/*
 * Binds the race info layout, whose root is a CoordinatorLayout, to sixteen typed fields: views
 * such as the ad container, web banner, view pager, header, buttons and toolbar, plus two bindings
 * of other layouts. inflate inflates the layout and passes the root to bind. bind looks up each id
 * in field order; for the two nested ones it hands the found child to that layout's own bind. It
 * returns the binding only if every lookup succeeds, and otherwise throws a NullPointerException
 * naming the first id not found.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.raceinfo.view.RaceInfoHeaderView;
import com.ixvanex.live.views.NotSwippableViewPager;

public final class FragmentRaceInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * affiliation is not a view but a FragmentBonusesBinding built from the child found under
   * R.id.affiliation, so its views are reached through that binding.
   */
  @NonNull
  public final FragmentBonusesBinding affiliation;

  @NonNull
  public final WebView affiliationBannerWeb;

  @NonNull
  public final LinearLayout affiliationLink;

  /**
   * bottomSheetList is likewise a BottomSheetListBinding rooted at the child found under
   * R.id.bottom_sheet_list.
   */
  @NonNull
  public final BottomSheetListBinding bottomSheetList;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final NotSwippableViewPager fragmentRaceInfoViewPager;

  @NonNull
  public final RaceInfoHeaderView headerView;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final Button operatorsButton;

  /**
   * This and shadowView are kept as plain View, so no cast to a narrower type is made when they
   * are looked up.
   */
  @NonNull
  public final View perfDetailFragmentBottomSheetShadow;

  /**
   * raceInfoRoot is a MotionLayout found beneath the CoordinatorLayout root, so it is a descendant
   * and not the object getRoot returns.
   */
  @NonNull
  public final MotionLayout raceInfoRoot;

  @NonNull
  public final TextView raceTitleTextView;

  @NonNull
  public final LinearLayout seeAllAffiliations;

  @NonNull
  public final View shadowView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private; bind calls it only after all sixteen lookups succeed, so no field
   * is ever null.
   */
  private FragmentRaceInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull FragmentBonusesBinding affiliation,
      @NonNull WebView affiliationBannerWeb, @NonNull LinearLayout affiliationLink,
      @NonNull BottomSheetListBinding bottomSheetList, @NonNull ImageButton closeButton,
      @NonNull NotSwippableViewPager fragmentRaceInfoViewPager,
      @NonNull RaceInfoHeaderView headerView, @NonNull ImageView helpButton,
      @NonNull Button operatorsButton, @NonNull View perfDetailFragmentBottomSheetShadow,
      @NonNull MotionLayout raceInfoRoot, @NonNull TextView raceTitleTextView,
      @NonNull LinearLayout seeAllAffiliations, @NonNull View shadowView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.affiliation = affiliation;
    this.affiliationBannerWeb = affiliationBannerWeb;
    this.affiliationLink = affiliationLink;
    this.bottomSheetList = bottomSheetList;
    this.closeButton = closeButton;
    this.fragmentRaceInfoViewPager = fragmentRaceInfoViewPager;
    this.headerView = headerView;
    this.helpButton = helpButton;
    this.operatorsButton = operatorsButton;
    this.perfDetailFragmentBottomSheetShadow = perfDetailFragmentBottomSheetShadow;
    this.raceInfoRoot = raceInfoRoot;
    this.raceTitleTextView = raceTitleTextView;
    this.seeAllAffiliations = seeAllAffiliations;
    this.shadowView = shadowView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attachment happens through addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_race_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaceInfoBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in field order, and id is overwritten before each one. A failure
    // leaves id on the first missing view; for example, a missing close_button is reported even if
    // toolbar is also missing.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.affiliation;
      // The child is fetched as a plain View because only the nested binding built from it is
      // kept.
      View affiliation = ViewBindings.findChildViewById(rootView, id);
      if (affiliation == null) {
        break missingId;
      }
      // The nested bind runs right away, using the found child as its root, before any of the
      // remaining ids in this method are looked up.
      FragmentBonusesBinding binding_affiliation = FragmentBonusesBinding.bind(affiliation);

      id = R.id.affiliation_banner_web;
      WebView affiliationBannerWeb = ViewBindings.findChildViewById(rootView, id);
      if (affiliationBannerWeb == null) {
        break missingId;
      }

      id = R.id.affiliation_link;
      LinearLayout affiliationLink = ViewBindings.findChildViewById(rootView, id);
      if (affiliationLink == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_list;
      // As with affiliation, only the existence of the child is checked here; its inner views are
      // resolved by BottomSheetListBinding.bind on the next step.
      View bottomSheetList = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetList == null) {
        break missingId;
      }
      BottomSheetListBinding binding_bottomSheetList = BottomSheetListBinding.bind(bottomSheetList);

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fragment_race_info_view_pager;
      NotSwippableViewPager fragmentRaceInfoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRaceInfoViewPager == null) {
        break missingId;
      }

      id = R.id.headerView;
      RaceInfoHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.operators_button;
      Button operatorsButton = ViewBindings.findChildViewById(rootView, id);
      if (operatorsButton == null) {
        break missingId;
      }

      id = R.id.perf_detail_fragment_bottom_sheet_shadow;
      View perfDetailFragmentBottomSheetShadow = ViewBindings.findChildViewById(rootView, id);
      if (perfDetailFragmentBottomSheetShadow == null) {
        break missingId;
      }

      id = R.id.raceInfoRoot;
      MotionLayout raceInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (raceInfoRoot == null) {
        break missingId;
      }

      id = R.id.raceTitleTextView;
      TextView raceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (raceTitleTextView == null) {
        break missingId;
      }

      id = R.id.see_all_affiliations;
      LinearLayout seeAllAffiliations = ViewBindings.findChildViewById(rootView, id);
      if (seeAllAffiliations == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout; a root of another type throws ClassCastException
      // here rather than the missing-view exception.
      return new FragmentRaceInfoBinding((CoordinatorLayout) rootView, adContainer,
          binding_affiliation, affiliationBannerWeb, affiliationLink, binding_bottomSheetList,
          closeButton, fragmentRaceInfoViewPager, headerView, helpButton, operatorsButton,
          perfDetailFragmentBottomSheetShadow, raceInfoRoot, raceTitleTextView, seeAllAffiliations,
          shadowView, toolbar);
    }
    // The resource name of the failed id, such as <package>:id/close_button, is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
