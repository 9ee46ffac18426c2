/*
 * Gives typed access to the seven child views of the groupie_item_arrival layout, whose root is a
 * ConstraintLayout. These are text and image views plus two ConstraintLayout helpers, a Barrier
 * and a Group. The inflate overloads build the tree and call bind. bind resolves each id in a
 * fixed order and builds an instance only when every one is present, so no field is ever null. The
 * helpers are required just like ordinary views, so a layout without either one fails binding with
 * a NullPointerException naming it.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemArrivalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier places itself from the views it references; it is exposed so callers can reach it,
   * but this class never changes its references.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView groupieItemArrivalArrivalRunners;

  @NonNull
  public final TextView groupieItemArrivalArrivalType;

  /**
   * Setting visibility on a Group applies it to every view it references, so one call can show or
   * hide that whole set; which views those are is set in the layout, not here.
   */
  @NonNull
  public final Group groupieItemArrivalTimerGroup;

  @NonNull
  public final TextView groupieItemArrivalTimerInfo;

  @NonNull
  public final ImageView groupieItemArrivalTimerLogo;

  @NonNull
  public final TextView groupieItemArrivalTimerTime;

  private GroupieItemArrivalBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView groupieItemArrivalArrivalRunners,
      @NonNull TextView groupieItemArrivalArrivalType,
      @NonNull Group groupieItemArrivalTimerGroup,
      @NonNull TextView groupieItemArrivalTimerInfo, @NonNull ImageView groupieItemArrivalTimerLogo,
      @NonNull TextView groupieItemArrivalTimerTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.groupieItemArrivalArrivalRunners = groupieItemArrivalArrivalRunners;
    this.groupieItemArrivalArrivalType = groupieItemArrivalArrivalType;
    this.groupieItemArrivalTimerGroup = groupieItemArrivalTimerGroup;
    this.groupieItemArrivalTimerInfo = groupieItemArrivalTimerInfo;
    this.groupieItemArrivalTimerLogo = groupieItemArrivalTimerLogo;
    this.groupieItemArrivalTimerTime = groupieItemArrivalTimerTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params are created from the root element's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment out of the inflater; the next lines attach only on request,
    // and then parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.groupie_item_arrival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemArrivalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The barrier is checked first, so a layout missing both it and the timer time view reports
      // barrier, the first null in this order.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.groupie_item_arrival_arrival_runners;
      TextView groupieItemArrivalArrivalRunners = ViewBindings.findChildViewById(rootView, id);
      if (groupieItemArrivalArrivalRunners == null) {
        break missingId;
      }

      id = R.id.groupie_item_arrival_arrival_type;
      TextView groupieItemArrivalArrivalType = ViewBindings.findChildViewById(rootView, id);
      if (groupieItemArrivalArrivalType == null) {
        break missingId;
      }

      id = R.id.groupie_item_arrival_timer_group;
      Group groupieItemArrivalTimerGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupieItemArrivalTimerGroup == null) {
        break missingId;
      }

      id = R.id.groupie_item_arrival_timer_info;
      TextView groupieItemArrivalTimerInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupieItemArrivalTimerInfo == null) {
        break missingId;
      }

      id = R.id.groupie_item_arrival_timer_logo;
      ImageView groupieItemArrivalTimerLogo = ViewBindings.findChildViewById(rootView, id);
      if (groupieItemArrivalTimerLogo == null) {
        break missingId;
      }

      id = R.id.groupie_item_arrival_timer_time;
      TextView groupieItemArrivalTimerTime = ViewBindings.findChildViewById(rootView, id);
      if (groupieItemArrivalTimerTime == null) {
        break missingId;
      }

      // This is reached only with all seven views found; the cast needs a ConstraintLayout root
      // and throws ClassCastException for any other type.
      return new GroupieItemArrivalBinding((ConstraintLayout) rootView, barrier,
          groupieItemArrivalArrivalRunners, groupieItemArrivalArrivalType,
          groupieItemArrivalTimerGroup, groupieItemArrivalTimerInfo, groupieItemArrivalTimerLogo,
          groupieItemArrivalTimerTime);
    }
    // id still holds the failing lookup's id, which getResourceName turns into its full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
