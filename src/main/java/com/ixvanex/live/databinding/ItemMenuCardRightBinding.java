/*
 * Binds item_menu_card_right with the same two ids and the same CardView root as
 * ItemMenuCardLeftBinding, differing only in the layout it inflates. inflate builds the tree and
 * passes its root to bind. bind finds the image and then the title, and throws naming the first
 * one missing.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ItemMenuCardRightBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView accountMenuImage;

  @NonNull
  public final TextView accountMenuTitle;

  private ItemMenuCardRightBinding(@NonNull CardView rootView,
      @NonNull ImageView accountMenuImage, @NonNull TextView accountMenuTitle) {
    this.rootView = rootView;
    this.accountMenuImage = accountMenuImage;
    this.accountMenuTitle = accountMenuTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuCardRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCardRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card root for bind; attaching is done afterwards and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_card_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCardRightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_menu_image;
      ImageView accountMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (accountMenuImage == null) {
        break missingId;
      }

      id = R.id.account_menu_title;
      TextView accountMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountMenuTitle == null) {
        break missingId;
      }

      // The cast requires a CardView root; the two lookups above must both have succeeded to get
      // here.
      return new ItemMenuCardRightBinding((CardView) rootView, accountMenuImage, accountMenuTitle);
    }
    // Example: with account_menu_image absent, id still holds R.id.account_menu_image and the
    // title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
