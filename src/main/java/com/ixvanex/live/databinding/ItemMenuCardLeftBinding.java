/*
 * Binds item_menu_card_left, whose root is a CardView holding an image and a title. inflate builds
 * the tree and passes its root to bind. bind finds account_menu_image and then account_menu_title,
 * and throws with the resource name of the first one missing.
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

public final class ItemMenuCardLeftBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView accountMenuImage;

  @NonNull
  public final TextView accountMenuTitle;

  private ItemMenuCardLeftBinding(@NonNull CardView rootView,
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
  public static ItemMenuCardLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCardLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the card itself, since attach is false; a true attachToParent then adds
    // it to parent, which must not be null.
    View root = inflater.inflate(R.layout.item_menu_card_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCardLeftBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout's root to be a CardView, or it throws ClassCastException.
      return new ItemMenuCardLeftBinding((CardView) rootView, accountMenuImage, accountMenuTitle);
    }
    // id names the lookup that failed: if only account_menu_title is absent, the message carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
