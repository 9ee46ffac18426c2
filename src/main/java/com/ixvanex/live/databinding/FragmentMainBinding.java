/*
 * Binds the fragment_main layout, with a CoordinatorLayout root, and nests a
 * FragmentBonusesBinding for the subtree with id affiliation. bind looks up each id in order. For
 * affiliation it first finds the plain view and then hands it to FragmentBonusesBinding.bind, so
 * the nested binding is built from that child rather than from rootView. The other six fields are
 * plain views found under rootView.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvanex.live.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A binding object for the affiliation subtree, not a View; its own fields come from
   * FragmentBonusesBinding.bind.
   */
  @NonNull
  public final FragmentBonusesBinding affiliation;

  /**
   * A ViewPager from androidx.viewpager, unlike the ViewPager2 that FragmentJournalBinding
   * exposes.
   */
  @NonNull
  public final ViewPager mainFragmentViewPager;

  /**
   * navbarHeaderLogo and shadowView are typed View, so bind checks only that their ids exist, not
   * their widget class.
   */
  @NonNull
  public final View navbarHeaderLogo;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final View shadowView;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentBonusesBinding affiliation, @NonNull ViewPager mainFragmentViewPager,
      @NonNull View navbarHeaderLogo, @NonNull ImageView searchIcon, @NonNull View shadowView,
      @NonNull Button subscribeButton, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.affiliation = affiliation;
    this.mainFragmentViewPager = mainFragmentViewPager;
    this.navbarHeaderLogo = navbarHeaderLogo;
    this.searchIcon = searchIcon;
    this.shadowView = shadowView;
    this.subscribeButton = subscribeButton;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // affiliation is looked up first, so if it is missing the error names affiliation before any
      // other id is tried.
      id = R.id.affiliation;
      View affiliation = ViewBindings.findChildViewById(rootView, id);
      if (affiliation == null) {
        break missingId;
      }
      // The nested bind searches only the affiliation child's subtree, and it runs before any of
      // the ids below are checked.
      FragmentBonusesBinding binding_affiliation = FragmentBonusesBinding.bind(affiliation);

      id = R.id.main_fragment_view_pager;
      ViewPager mainFragmentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentViewPager == null) {
        break missingId;
      }

      id = R.id.navbar_header_logo;
      View navbarHeaderLogo = ViewBindings.findChildViewById(rootView, id);
      if (navbarHeaderLogo == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // This id is snake_case (subscribe_button), whereas FragmentInfoDownloadBinding uses the
      // camelCase id subscribeButton. Both map to a field named subscribeButton.
      id = R.id.subscribe_button;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The CoordinatorLayout cast holds only if the fragment_main root element is one; otherwise
      // it throws ClassCastException after all the lookups have passed.
      return new FragmentMainBinding((CoordinatorLayout) rootView, binding_affiliation,
          mainFragmentViewPager, navbarHeaderLogo, searchIcon, shadowView, subscribeButton,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
