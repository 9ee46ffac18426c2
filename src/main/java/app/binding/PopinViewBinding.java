/*
 * Binds the pop-in's card, illustration, title, message and two buttons. inflate adds the layout's
 * views directly to a required parent and binds that parent, so the binding's root is the caller's
 * ViewGroup; bind can also run on any view already holding those ids. All six lookups must succeed
 * before the constructor runs; otherwise a NullPointerException names the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evdarix.onereader.R;

public final class PopinViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView popinCard;

  @NonNull
  public final ImageView popinIllustration;

  @NonNull
  public final MaterialButton popinMainButton;

  @NonNull
  public final TextView popinMessage;

  @NonNull
  public final MaterialButton popinSecondaryButton;

  @NonNull
  public final TextView popinTitle;

  private PopinViewBinding(@NonNull View rootView, @NonNull CardView popinCard,
      @NonNull ImageView popinIllustration, @NonNull MaterialButton popinMainButton,
      @NonNull TextView popinMessage, @NonNull MaterialButton popinSecondaryButton,
      @NonNull TextView popinTitle) {
    this.rootView = rootView;
    this.popinCard = popinCard;
    this.popinIllustration = popinIllustration;
    this.popinMainButton = popinMainButton;
    this.popinMessage = popinMessage;
    this.popinSecondaryButton = popinSecondaryButton;
    this.popinTitle = popinTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopinViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent, so this check throws with the argument
    // name before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.or_popin_view, parent);
    // Binding parent rather than a separate root means the lookups search all of parent's
    // children, including views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static PopinViewBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order card, illustration, main button, message, secondary button,
    // title; for example, with popin_message absent, the secondary button and title are never
    // looked up and id ends as R.id.popin_message.
    missingId: {
      id = R.id.popin_card;
      CardView popinCard = ViewBindings.findChildViewById(rootView, id);
      if (popinCard == null) {
        break missingId;
      }

      id = R.id.popin_illustration;
      ImageView popinIllustration = ViewBindings.findChildViewById(rootView, id);
      if (popinIllustration == null) {
        break missingId;
      }

      id = R.id.popin_main_button;
      MaterialButton popinMainButton = ViewBindings.findChildViewById(rootView, id);
      if (popinMainButton == null) {
        break missingId;
      }

      id = R.id.popin_message;
      TextView popinMessage = ViewBindings.findChildViewById(rootView, id);
      if (popinMessage == null) {
        break missingId;
      }

      id = R.id.popin_secondary_button;
      MaterialButton popinSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (popinSecondaryButton == null) {
        break missingId;
      }

      id = R.id.popin_title;
      TextView popinTitle = ViewBindings.findChildViewById(rootView, id);
      if (popinTitle == null) {
        break missingId;
      }

      // Both buttons share the MaterialButton type, so their order in this call decides which
      // field gets which view.
      return new PopinViewBinding((View) rootView, popinCard, popinIllustration, popinMainButton,
          popinMessage, popinSecondaryButton, popinTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
