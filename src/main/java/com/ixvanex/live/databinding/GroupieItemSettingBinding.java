/*
 * Binds the groupie_item_setting layout, a ConstraintLayout with a title, a subtitle, a Switch and
 * a Guideline, into final typed fields; inflate ends in bind, which checks the four ids in order
 * and throws on the first one absent.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is required like any visible child, and bind fails if the layout drops it.
   */
  @NonNull
  public final Guideline halfVerticalMargin;

  @NonNull
  public final TextView itemSettingSubtitle;

  @NonNull
  public final Switch itemSettingSwitch;

  @NonNull
  public final TextView itemSettingTitle;

  private GroupieItemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline halfVerticalMargin, @NonNull TextView itemSettingSubtitle,
      @NonNull Switch itemSettingSwitch, @NonNull TextView itemSettingTitle) {
    this.rootView = rootView;
    this.halfVerticalMargin = halfVerticalMargin;
    this.itemSettingSubtitle = itemSettingSubtitle;
    this.itemSettingSwitch = itemSettingSwitch;
    this.itemSettingTitle = itemSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.groupie_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control jumps past the return to the throw below, with id left at
    // the failed view's id.
    missingId: {
      id = R.id.half_vertical_margin;
      Guideline halfVerticalMargin = ViewBindings.findChildViewById(rootView, id);
      if (halfVerticalMargin == null) {
        break missingId;
      }

      id = R.id.item_setting_subtitle;
      TextView itemSettingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingSubtitle == null) {
        break missingId;
      }

      id = R.id.item_setting_switch;
      Switch itemSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingSwitch == null) {
        break missingId;
      }

      id = R.id.item_setting_title;
      TextView itemSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSettingTitle == null) {
        break missingId;
      }

      // No field here aliases the root; it is held only in rootView and returned by getRoot.
      return new GroupieItemSettingBinding((ConstraintLayout) rootView, halfVerticalMargin,
          itemSettingSubtitle, itemSettingSwitch, itemSettingTitle);
    }
    // For example, a layout without item_setting_switch fails naming that id, after
    // halfVerticalMargin and itemSettingSubtitle were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
