/*
 * Gives typed access to the legal_banner_view layout, an icon and a title inside a
 * ConstraintLayout root. inflate creates the view tree and delegates to bind. bind checks both
 * children, then returns an instance whose fields all point into that one tree.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class LegalBannerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icAgeEighteen;

  /**
   * legalBannerView is filled from the root itself, so it refers to the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout legalBannerView;

  @NonNull
  public final AppCompatTextView titleAgeEighteen;

  private LegalBannerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icAgeEighteen, @NonNull ConstraintLayout legalBannerView,
      @NonNull AppCompatTextView titleAgeEighteen) {
    this.rootView = rootView;
    this.icAgeEighteen = icAgeEighteen;
    this.legalBannerView = legalBannerView;
    this.titleAgeEighteen = titleAgeEighteen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the banner's own root for bind; when attachToParent is true the
    // root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.legal_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalBannerViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order, so when both children are missing the icon's id is the one
      // reported.
      id = R.id.ic_age_eighteen;
      AppCompatImageView icAgeEighteen = ViewBindings.findChildViewById(rootView, id);
      if (icAgeEighteen == null) {
        break missingId;
      }

      // No lookup is made for this field: the root itself is cast and used. This cast runs after
      // the icon check, so a missing icon is reported before a wrong root type is found.
      ConstraintLayout legalBannerView = (ConstraintLayout) rootView;

      id = R.id.title_age_eighteen;
      AppCompatTextView titleAgeEighteen = ViewBindings.findChildViewById(rootView, id);
      if (titleAgeEighteen == null) {
        break missingId;
      }

      return new LegalBannerViewBinding((ConstraintLayout) rootView, icAgeEighteen,
          legalBannerView, titleAgeEighteen);
    }
    // id still holds the id of the lookup that broke out, so the message names the exact missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
