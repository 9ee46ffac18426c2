/*
 * Wraps the item_setting_title layout so callers get its ConstraintLayout root and its single
 * title TextView as typed fields. Both inflate overloads build the view tree and pass it to bind.
 * A view inflated elsewhere can go straight to bind, which does the lookup and is the only place
 * an instance is constructed.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ItemSettingTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView profileSettingTitle;

  private ItemSettingTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView profileSettingTitle) {
    this.rootView = rootView;
    this.profileSettingTitle = profileSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout's own root, which
    // bind needs, while a non-null parent still shapes its layout params. Attaching happens on the
    // next line, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_setting_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingTitleBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // The labelled block lets a failed lookup jump past the return straight to the error path,
    // with id still holding the view that was not found.
    missingId: {
      id = R.id.profile_setting_title;
      TextView profileSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingTitle == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout's ConstraintLayout root; any other view type
      // throws ClassCastException here.
      return new ItemSettingTitleBinding((ConstraintLayout) rootView, profileSettingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
