/*
 * Binds groupie_item_simple_loadable, a ConstraintLayout row with two TextViews, a ProgressBar and
 * an ImageView placed against a Guideline, into final fields; inflate ends in bind, which requires
 * all five children and throws naming the first one absent.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemSimpleLoadableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline halfVerticalMargin;

  /**
   * Both this ImageView and the ProgressBar below are required children, so the layout must keep
   * each of them for bind to succeed.
   */
  @NonNull
  public final ImageView itemLoadableSettingChevronRight;

  @NonNull
  public final ProgressBar itemLoadableSettingLoader;

  @NonNull
  public final TextView itemLoadableSettingTitle;

  @NonNull
  public final TextView itemLoadableSettingsSubtitle;

  private GroupieItemSimpleLoadableBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline halfVerticalMargin, @NonNull ImageView itemLoadableSettingChevronRight,
      @NonNull ProgressBar itemLoadableSettingLoader, @NonNull TextView itemLoadableSettingTitle,
      @NonNull TextView itemLoadableSettingsSubtitle) {
    this.rootView = rootView;
    this.halfVerticalMargin = halfVerticalMargin;
    this.itemLoadableSettingChevronRight = itemLoadableSettingChevronRight;
    this.itemLoadableSettingLoader = itemLoadableSettingLoader;
    this.itemLoadableSettingTitle = itemLoadableSettingTitle;
    this.itemLoadableSettingsSubtitle = itemLoadableSettingsSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the row is inflated standalone and never attached.
   */
  @NonNull
  public static GroupieItemSimpleLoadableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemSimpleLoadableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it instead. Passing true with a null parent
    // therefore throws a NullPointerException there.
    View root = inflater.inflate(R.layout.groupie_item_simple_loadable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemSimpleLoadableBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in a fixed order. A break skips the constructor, so no instance exists
    // unless every child was found.
    missingId: {
      id = R.id.half_vertical_margin;
      Guideline halfVerticalMargin = ViewBindings.findChildViewById(rootView, id);
      if (halfVerticalMargin == null) {
        break missingId;
      }

      id = R.id.item_loadable_setting_chevron_right;
      ImageView itemLoadableSettingChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadableSettingChevronRight == null) {
        break missingId;
      }

      id = R.id.item_loadable_setting_loader;
      ProgressBar itemLoadableSettingLoader = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadableSettingLoader == null) {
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

      // The ConstraintLayout cast runs only after every lookup succeeds, so a wrong root type
      // throws ClassCastException rather than the missing-view exception.
      return new GroupieItemSimpleLoadableBinding((ConstraintLayout) rootView, halfVerticalMargin,
          itemLoadableSettingChevronRight, itemLoadableSettingLoader, itemLoadableSettingTitle,
          itemLoadableSettingsSubtitle);
    }
    // For example, if item_loadable_setting_loader is absent, id still equals
    // R.id.item_loadable_setting_loader when the block breaks, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
