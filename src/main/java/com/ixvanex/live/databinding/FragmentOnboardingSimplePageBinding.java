/*
 * Holds direct references to the root ConstraintLayout and the four child views of the simple
 * onboarding page layout, so callers can reach them without repeated lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind is the only place the children are
 * found and the only caller of the private constructor. It can also be used on a tree inflated
 * elsewhere, and it throws, naming the first missing id, unless all four children are found.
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

public final class FragmentOnboardingSimplePageBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. bind casts whatever view it receives to ConstraintLayout,
   * so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline onboardSimpleHorizontalGuideline;

  @NonNull
  public final ImageView onboardSimpleImage;

  @NonNull
  public final TextView onboardSimpleSubtitle;

  @NonNull
  public final TextView onboardSimpleTitle;

  /**
   * Private so that every instance comes from bind, which guarantees that each field is non-null.
   */
  private FragmentOnboardingSimplePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline onboardSimpleHorizontalGuideline, @NonNull ImageView onboardSimpleImage,
      @NonNull TextView onboardSimpleSubtitle, @NonNull TextView onboardSimpleTitle) {
    this.rootView = rootView;
    this.onboardSimpleHorizontalGuideline = onboardSimpleHorizontalGuideline;
    this.onboardSimpleImage = onboardSimpleImage;
    this.onboardSimpleSubtitle = onboardSimpleSubtitle;
    this.onboardSimpleTitle = onboardSimpleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingSimplePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingSimplePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Attaching is left
    // to the next step, so root is always the layout's own root and not the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_onboarding_simple_page, parent, false);
    // Passing true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingSimplePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out with id still naming the view it tried, so only the first
    // missing view in this order is reported. The return below is reached only when all four
    // exist.
    missingId: {
      id = R.id.onboard_simple_horizontal_guideline;
      Guideline onboardSimpleHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (onboardSimpleHorizontalGuideline == null) {
        break missingId;
      }

      id = R.id.onboard_simple_image;
      ImageView onboardSimpleImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardSimpleImage == null) {
        break missingId;
      }

      id = R.id.onboard_simple_subtitle;
      TextView onboardSimpleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardSimpleSubtitle == null) {
        break missingId;
      }

      id = R.id.onboard_simple_title;
      TextView onboardSimpleTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardSimpleTitle == null) {
        break missingId;
      }

      return new FragmentOnboardingSimplePageBinding((ConstraintLayout) rootView,
          onboardSimpleHorizontalGuideline, onboardSimpleImage, onboardSimpleSubtitle,
          onboardSimpleTitle);
    }
    // Converts the numeric id to its full resource name, of the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
