/*
 * Binds the reset password layout's close button, PTTextFieldView email field, send-link button,
 * subtitle and title under a ConstraintLayout root. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the five ids in order and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException whose message names the first missing
 * id.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.PTTextFieldView;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton resetPasswordCloseButton;

  /**
   * This field is typed as PTTextFieldView, so bind requires the view under
   * reset_password_email_TF to be of that class.
   */
  @NonNull
  public final PTTextFieldView resetPasswordEmailTF;

  @NonNull
  public final Button resetPasswordSendLinkButton;

  @NonNull
  public final TextView resetPasswordSubtitle;

  @NonNull
  public final TextView resetPasswordTitle;

  /**
   * The constructor is private, so every instance comes from bind with all five views resolved and
   * non-null.
   */
  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton resetPasswordCloseButton,
      @NonNull PTTextFieldView resetPasswordEmailTF,
      @NonNull Button resetPasswordSendLinkButton, @NonNull TextView resetPasswordSubtitle,
      @NonNull TextView resetPasswordTitle) {
    this.rootView = rootView;
    this.resetPasswordCloseButton = resetPasswordCloseButton;
    this.resetPasswordEmailTF = resetPasswordEmailTF;
    this.resetPasswordSendLinkButton = resetPasswordSendLinkButton;
    this.resetPasswordSubtitle = resetPasswordSubtitle;
    this.resetPasswordTitle = resetPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; addView below attaches it instead,
    // so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The order is close button, email field, send-link button, subtitle, then title. id is
    // reassigned before each lookup, so a break reports only the first gap: with both subtitle and
    // title missing, the subtitle id is named.
    missingId: {
      id = R.id.reset_password_close_button;
      ImageButton resetPasswordCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordCloseButton == null) {
        break missingId;
      }

      id = R.id.reset_password_email_TF;
      // If the view found under this id is not a PTTextFieldView, the assignment throws
      // ClassCastException rather than breaking out as a missing view.
      PTTextFieldView resetPasswordEmailTF = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordEmailTF == null) {
        break missingId;
      }

      id = R.id.reset_password_send_link_button;
      Button resetPasswordSendLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordSendLinkButton == null) {
        break missingId;
      }

      id = R.id.reset_password_subtitle;
      TextView resetPasswordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordSubtitle == null) {
        break missingId;
      }

      id = R.id.reset_password_title;
      TextView resetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; it runs only after all five
      // lookups succeed.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, resetPasswordCloseButton,
          resetPasswordEmailTF, resetPasswordSendLinkButton, resetPasswordSubtitle,
          resetPasswordTitle);
    }
    // getResourceName maps the failed id to its package:type/entry form, for example
    // <package>:id/reset_password_title, and this string is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
