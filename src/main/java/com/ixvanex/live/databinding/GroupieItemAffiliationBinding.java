/*
 * Gives typed access to the four child views of the groupie_item_affiliation layout, whose root is
 * a ConstraintLayout. inflate builds the tree and delegates to bind, which finds each required id
 * in turn and calls the constructor only when none is missing. A layout without one of the ids
 * fails in bind with a NullPointerException naming the first absent id.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemAffiliationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button affiliationCta;

  @NonNull
  public final TextView affiliationDescription;

  @NonNull
  public final ImageView affiliationLogo;

  @NonNull
  public final TextView affiliationTitle;

  private GroupieItemAffiliationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button affiliationCta, @NonNull TextView affiliationDescription,
      @NonNull ImageView affiliationLogo, @NonNull TextView affiliationTitle) {
    this.rootView = rootView;
    this.affiliationCta = affiliationCta;
    this.affiliationDescription = affiliationDescription;
    this.affiliationLogo = affiliationLogo;
    this.affiliationTitle = affiliationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemAffiliationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes produce no layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemAffiliationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, not by the inflater; the parent, when given, only supplies
    // layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.groupie_item_affiliation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemAffiliationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in field order: with both affiliation_cta and affiliation_title missing, the
      // error reports affiliation_cta.
      id = R.id.affiliation_cta;
      Button affiliationCta = ViewBindings.findChildViewById(rootView, id);
      if (affiliationCta == null) {
        break missingId;
      }

      id = R.id.affiliation_description;
      TextView affiliationDescription = ViewBindings.findChildViewById(rootView, id);
      if (affiliationDescription == null) {
        break missingId;
      }

      id = R.id.affiliation_logo;
      ImageView affiliationLogo = ViewBindings.findChildViewById(rootView, id);
      if (affiliationLogo == null) {
        break missingId;
      }

      id = R.id.affiliation_title;
      TextView affiliationTitle = ViewBindings.findChildViewById(rootView, id);
      if (affiliationTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // even when all four views exist.
      return new GroupieItemAffiliationBinding((ConstraintLayout) rootView, affiliationCta,
          affiliationDescription, affiliationLogo, affiliationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
