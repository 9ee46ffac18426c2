/*
 * Holds typed references to the views of the fb_item_simple layout: a divider and an operatorName
 * text under a LinearLayout root. Both inflate overloads end in bind, which is also the entry
 * point for a root inflated elsewhere, so every instance is built by the same lookups.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class FbItemSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView operatorName;

  /**
   * Private, so only bind creates instances, and every field holds a view that was found and is
   * non-null.
   */
  private FbItemSimpleBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView operatorName) {
    this.rootView = rootView;
    this.divider = divider;
    this.operatorName = operatorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fb_item_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbItemSimpleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still naming the view that was not
    // found, which skips the constructor and reaches the exception below.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.operator_name;
      TextView operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      return new FbItemSimpleBinding((LinearLayout) rootView, divider, operatorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
