/*
 * Gives typed access to the view_account_header layout: a ConstraintLayout root with a help image,
 * a logout button and a welcome message. inflate creates the view tree and delegates to bind,
 * which can also wrap a view inflated elsewhere. bind resolves the three children in field order
 * and builds the instance only when all of them are present.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewAccountHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The help control is an ImageView rather than a Button, so callers listen for clicks on it as a
   * plain view.
   */
  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TextView welcomeMessage;

  private ViewAccountHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView helpButton, @NonNull Button logoutButton,
      @NonNull TextView welcomeMessage) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.logoutButton = logoutButton;
    this.welcomeMessage = welcomeMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The header is inflated unattached so that bind gets the header root and not the parent. When
    // attachToParent is true it is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_account_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountHeaderBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks here with id still set to the child it was looking for. For
    // example, if help_button resolves but logout_button does not, the message names logout_button
    // and welcome_message is not checked.
    missingId: {
      id = R.id.help_button;
      ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.logout_button;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.welcome_message;
      TextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      // The cast assumes the bound view's root is a ConstraintLayout; another type throws
      // ClassCastException.
      return new ViewAccountHeaderBinding((ConstraintLayout) rootView, helpButton, logoutButton,
          welcomeMessage);
    }
    // getResourceName converts the numeric id into the resource name shown in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
