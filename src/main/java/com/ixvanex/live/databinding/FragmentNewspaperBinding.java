/*
 * Binds the fragment_newspaper layout, a ConstraintLayout root holding a TabLayout and a
 * ViewPager2, into typed fields. inflate inflates without attaching, optionally adds the root to
 * parent and then calls bind. bind looks up the two children and throws a NullPointerException
 * naming the first one missing.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixvanex.live.R;

public final class FragmentNewspaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, so this field and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout layoutContainerNewspaper;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentNewspaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContainerNewspaper, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.layoutContainerNewspaper = layoutContainerNewspaper;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewspaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewspaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_newspaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewspaperBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // Taken from the root rather than looked up, since findChildViewById searches only
      // descendants; the cast throws a ClassCastException before any lookup if the root is another
      // type.
      ConstraintLayout layoutContainerNewspaper = (ConstraintLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Looked up after tab_layout, so if both are absent the error names tab_layout.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentNewspaperBinding((ConstraintLayout) rootView, layoutContainerNewspaper,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
