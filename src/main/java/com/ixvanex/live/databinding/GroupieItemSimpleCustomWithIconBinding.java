/*
 * Binds groupie_item_simple_custom_with_icon, a ConstraintLayout row with an ImageView, two
 * TextViews and a Guideline, into final fields; bind checks all four children before building the
 * object, so a binding never holds a null view.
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

public final class GroupieItemSimpleCustomWithIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline halfVerticalMargin;

  @NonNull
  public final ImageView itemLoadableSettingIcon;

  @NonNull
  public final TextView itemLoadableSettingTitle;

  /**
   * The field and its id use "settings" in the plural, unlike the title's "setting", so code that
   * refers to it must use that exact spelling.
   */
  @NonNull
  public final TextView itemLoadableSettingsSubtitle;

  /**
   * Private, so only bind creates instances, after confirming that each argument exists in the
   * tree.
   */
  private GroupieItemSimpleCustomWithIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline halfVerticalMargin, @NonNull ImageView itemLoadableSettingIcon,
      @NonNull TextView itemLoadableSettingTitle, @NonNull TextView itemLoadableSettingsSubtitle) {
    this.rootView = rootView;
    this.halfVerticalMargin = halfVerticalMargin;
    this.itemLoadableSettingIcon = itemLoadableSettingIcon;
    this.itemLoadableSettingTitle = itemLoadableSettingTitle;
    this.itemLoadableSettingsSubtitle = itemLoadableSettingsSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemSimpleCustomWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true. In
   * that case parent must not be null.
   */
  @NonNull
  public static GroupieItemSimpleCustomWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.groupie_item_simple_custom_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these four ids. The root must be a ConstraintLayout, or the
   * cast at construction throws ClassCastException; that cast runs only after all four lookups
   * succeed.
   */
  @NonNull
  public static GroupieItemSimpleCustomWithIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.half_vertical_margin;
      Guideline halfVerticalMargin = ViewBindings.findChildViewById(rootView, id);
      if (halfVerticalMargin == null) {
        break missingId;
      }

      id = R.id.item_loadable_setting_icon;
      ImageView itemLoadableSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadableSettingIcon == null) {
        break missingId;
      }

      id = R.id.item_loadable_setting_title;
      TextView itemLoadableSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadableSettingTitle == null) {
        break missingId;
      }

      id = R.id.item_loadable_settings_subtitle;
      TextView itemLoadableSettingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadableSettingsSubtitle == null) {
        break missingId;
      }

      return new GroupieItemSimpleCustomWithIconBinding((ConstraintLayout) rootView,
          halfVerticalMargin, itemLoadableSettingIcon, itemLoadableSettingTitle,
          itemLoadableSettingsSubtitle);
    }
    // id still holds the lookup that failed, so the message names item_loadable_setting_icon if
    // that is the first absent child after the Guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
