/*
 * Exposes the two text views of the groupie_item_tip layout through a binding whose root is a
 * ConstraintLayout. inflate builds the tree and hands the root to bind. bind looks up
 * tip_horse_name and then tip_number, and throws naming whichever is absent first.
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

public final class GroupieItemTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tipHorseName;

  @NonNull
  public final TextView tipNumber;

  private GroupieItemTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tipHorseName, @NonNull TextView tipNumber) {
    this.rootView = rootView;
    this.tipHorseName = tipHorseName;
    this.tipNumber = tipNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, so bind
    // gets the ConstraintLayout; any attaching happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.groupie_item_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tip_horse_name;
      TextView tipHorseName = ViewBindings.findChildViewById(rootView, id);
      if (tipHorseName == null) {
        break missingId;
      }

      id = R.id.tip_number;
      TextView tipNumber = ViewBindings.findChildViewById(rootView, id);
      if (tipNumber == null) {
        break missingId;
      }

      return new GroupieItemTipBinding((ConstraintLayout) rootView, tipHorseName, tipNumber);
    }
    // id still holds the lookup that failed: with tip_horse_name present and tip_number absent,
    // the message names tip_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
