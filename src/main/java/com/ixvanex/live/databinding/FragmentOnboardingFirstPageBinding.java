/*
 * Binds the fragment_onboarding_first_page layout, a ConstraintLayout root holding an image, a
 * title, a subtitle and two Guidelines, into typed fields. inflate inflates without attaching,
 * adds the root to parent on request and passes it to bind. bind finds each id below the root in
 * order and throws a NullPointerException naming the first one that is missing, so a binding is
 * returned only when all five are present.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class FragmentOnboardingFirstPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are views too, so they are bound and checked like the others; a layout that drops
   * one fails in bind.
   */
  @NonNull
  public final Guideline fragmentOnboardingFirstPageHorizontalGuideline;

  @NonNull
  public final ImageView fragmentOnboardingFirstPageImage;

  @NonNull
  public final TextView fragmentOnboardingFirstPageSubtitle;

  @NonNull
  public final TextView fragmentOnboardingFirstPageTitle;

  @NonNull
  public final Guideline fragmentOnboardingFirstPageVerticalGuideline;

  /**
   * Stores the references only; bind has already checked each one for null.
   */
  private FragmentOnboardingFirstPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline fragmentOnboardingFirstPageHorizontalGuideline,
      @NonNull ImageView fragmentOnboardingFirstPageImage,
      @NonNull TextView fragmentOnboardingFirstPageSubtitle,
      @NonNull TextView fragmentOnboardingFirstPageTitle,
      @NonNull Guideline fragmentOnboardingFirstPageVerticalGuideline) {
    this.rootView = rootView;
    this.fragmentOnboardingFirstPageHorizontalGuideline = fragmentOnboardingFirstPageHorizontalGuideline;
    this.fragmentOnboardingFirstPageImage = fragmentOnboardingFirstPageImage;
    this.fragmentOnboardingFirstPageSubtitle = fragmentOnboardingFirstPageSubtitle;
    this.fragmentOnboardingFirstPageTitle = fragmentOnboardingFirstPageTitle;
    this.fragmentOnboardingFirstPageVerticalGuideline = fragmentOnboardingFirstPageVerticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFirstPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingFirstPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only shapes layout params; with attachToParent true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_onboarding_first_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFirstPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error below.
    int id;
    missingId: {
      // The horizontal guideline is checked first, so if it and the title are both absent, id is
      // left at this value and the error names it.
      id = R.id.fragment_onboarding_first_page_horizontal_guideline;
      Guideline fragmentOnboardingFirstPageHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingFirstPageHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.fragment_onboarding_first_page_image;
      ImageView fragmentOnboardingFirstPageImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingFirstPageImage == null) {
        break missingId;
      }

      id = R.id.fragment_onboarding_first_page_subtitle;
      TextView fragmentOnboardingFirstPageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingFirstPageSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_onboarding_first_page_title;
      TextView fragmentOnboardingFirstPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingFirstPageTitle == null) {
        break missingId;
      }

      id = R.id.fragment_onboarding_first_page_vertical_guideline;
      Guideline fragmentOnboardingFirstPageVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingFirstPageVerticalGuideline == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed; a root of another type throws a
      // ClassCastException here.
      return new FragmentOnboardingFirstPageBinding((ConstraintLayout) rootView,
          fragmentOnboardingFirstPageHorizontalGuideline, fragmentOnboardingFirstPageImage,
          fragmentOnboardingFirstPageSubtitle, fragmentOnboardingFirstPageTitle,
          fragmentOnboardingFirstPageVerticalGuideline);
    }
    // Resolves the id to a name such as
    // "com.ixvanex.live:id/fragment_onboarding_first_page_title" so the error shows which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
