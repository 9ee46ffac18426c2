/*
 * Gives typed access to the views of the day tab layout, whose root is a CoordinatorLayout that
 * holds fragment containers, affiliation views, an ad frame and a motion layout. Both inflate
 * methods funnel into bind. bind either returns a binding with every field filled or throws a
 * NullPointerException naming the first id it could not find. Fields are final and set only by the
 * private constructor.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.features.daytab.view.CustomSwitchView;

public final class FragmentTabDayBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree. dayTabRoot, by contrast, is a descendant found by id.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final WebView affiliationBannerWeb;

  @NonNull
  public final LinearLayout affiliationLink;

  @NonNull
  public final FragmentContainerView dayTabFragmentMeetingList;

  @NonNull
  public final FragmentContainerView dayTabFragmentQuinte;

  @NonNull
  public final FragmentContainerView dayTabFragmentRaceList;

  /**
   * Typed as the app's CustomSwitchView, so the layout must place that class or a subclass under
   * this id, or bind fails with ClassCastException.
   */
  @NonNull
  public final CustomSwitchView dayTabFragmentRaceListButtonSwitcher;

  @NonNull
  public final MotionLayout dayTabRoot;

  @NonNull
  public final LinearLayout seeAllAffiliations;

  /**
   * Reached only from bind, after all nine child lookups have succeeded.
   */
  private FragmentTabDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull WebView affiliationBannerWeb,
      @NonNull LinearLayout affiliationLink,
      @NonNull FragmentContainerView dayTabFragmentMeetingList,
      @NonNull FragmentContainerView dayTabFragmentQuinte,
      @NonNull FragmentContainerView dayTabFragmentRaceList,
      @NonNull CustomSwitchView dayTabFragmentRaceListButtonSwitcher,
      @NonNull MotionLayout dayTabRoot, @NonNull LinearLayout seeAllAffiliations) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.affiliationBannerWeb = affiliationBannerWeb;
    this.affiliationLink = affiliationLink;
    this.dayTabFragmentMeetingList = dayTabFragmentMeetingList;
    this.dayTabFragmentQuinte = dayTabFragmentQuinte;
    this.dayTabFragmentRaceList = dayTabFragmentRaceList;
    this.dayTabFragmentRaceListButtonSwitcher = dayTabFragmentRaceListButtonSwitcher;
    this.dayTabRoot = dayTabRoot;
    this.seeAllAffiliations = seeAllAffiliations;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The caller gets a detached tree and must attach
   * getRoot() itself.
   */
  @NonNull
  public static FragmentTabDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The add is done here after inflation, not by the inflater, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentTabDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout. It is cast only at construction, after every lookup, so
   * a missing child is reported before a wrong root type would be.
   */
  @NonNull
  public static FragmentTabDayBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Reaching the return below means all nine lookups found a view of the expected type.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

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

      id = R.id.day_tab_fragment_meeting_list;
      FragmentContainerView dayTabFragmentMeetingList = ViewBindings.findChildViewById(rootView, id);
      if (dayTabFragmentMeetingList == null) {
        break missingId;
      }

      id = R.id.day_tab_fragment_quinte;
      FragmentContainerView dayTabFragmentQuinte = ViewBindings.findChildViewById(rootView, id);
      if (dayTabFragmentQuinte == null) {
        break missingId;
      }

      id = R.id.day_tab_fragment_race_list;
      FragmentContainerView dayTabFragmentRaceList = ViewBindings.findChildViewById(rootView, id);
      if (dayTabFragmentRaceList == null) {
        break missingId;
      }

      id = R.id.day_tab_fragment_race_list_button_switcher;
      CustomSwitchView dayTabFragmentRaceListButtonSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (dayTabFragmentRaceListButtonSwitcher == null) {
        break missingId;
      }

      id = R.id.dayTabRoot;
      MotionLayout dayTabRoot = ViewBindings.findChildViewById(rootView, id);
      if (dayTabRoot == null) {
        break missingId;
      }

      id = R.id.see_all_affiliations;
      LinearLayout seeAllAffiliations = ViewBindings.findChildViewById(rootView, id);
      if (seeAllAffiliations == null) {
        break missingId;
      }

      return new FragmentTabDayBinding((CoordinatorLayout) rootView, adContainer,
          affiliationBannerWeb, affiliationLink, dayTabFragmentMeetingList, dayTabFragmentQuinte,
          dayTabFragmentRaceList, dayTabFragmentRaceListButtonSwitcher, dayTabRoot,
          seeAllAffiliations);
    }
    // getResourceName turns the int id into a package:type/name string. For example, it gives
    // com.ixvanex.live:id/adContainer when adContainer is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
