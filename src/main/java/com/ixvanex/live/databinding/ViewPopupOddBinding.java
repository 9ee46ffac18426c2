/*
 * Binds the odd popup layout, whose ConstraintLayout root holds a button and two text views, and
 * exposes that root a second time as popupContainer. Both inflate paths inflate without attaching
 * and then add the view by hand when asked. bind looks up the children in order and fails on the
 * first missing id.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewPopupOddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelDialogBtn;

  /**
   * Refers to the same object as rootView; the container is the layout root, not a child.
   */
  @NonNull
  public final ConstraintLayout popupContainer;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTilte;

  private ViewPopupOddBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelDialogBtn, @NonNull ConstraintLayout popupContainer,
      @NonNull TextView textDescription, @NonNull TextView textTilte) {
    this.rootView = rootView;
    this.cancelDialogBtn = cancelDialogBtn;
    this.popupContainer = popupContainer;
    this.textDescription = textDescription;
    this.textTilte = textTilte;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupOddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupOddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout parameters
    // while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.view_popup_odd, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with null, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupOddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_dialog_btn;
      Button cancelDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialogBtn == null) {
        break missingId;
      }

      // The container is the root view itself, so it is taken by cast instead of an id lookup. A
      // root that is not a ConstraintLayout throws ClassCastException here, before textDescription
      // is searched.
      ConstraintLayout popupContainer = (ConstraintLayout) rootView;

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textTilte;
      TextView textTilte = ViewBindings.findChildViewById(rootView, id);
      if (textTilte == null) {
        break missingId;
      }

      return new ViewPopupOddBinding((ConstraintLayout) rootView, cancelDialogBtn, popupContainer,
          textDescription, textTilte);
    }
    // getResourceName turns the id still held in id into its full resource name, so the message
    // shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
