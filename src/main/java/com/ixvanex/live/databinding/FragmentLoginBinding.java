/*
 * Binds the fragment_login layout: a ConstraintLayout root with close, login and register buttons,
 * two PTTextFieldView inputs, two texts and a ProgressBar, exposed as eight public final fields.
 * inflate creates the tree and bind resolves the eight ids in order. Any missing id ends in a
 * NullPointerException that names it, so a layout edit that drops or renames one of these ids
 * fails on the first bind rather than later where the view is used.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.PTTextFieldView;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView cookiesTextView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final PTTextFieldView loginEmailTF;

  @NonNull
  public final TextView loginForgottenPassword;

  @NonNull
  public final PTTextFieldView loginPasswordTF;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final Button loginRegisterButton;

  /**
   * The parameter order matches the field order and the argument order of the call in bind; keep
   * them in step when adding a view.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
      @NonNull TextView cookiesTextView, @NonNull Button loginButton,
      @NonNull PTTextFieldView loginEmailTF, @NonNull TextView loginForgottenPassword,
      @NonNull PTTextFieldView loginPasswordTF, @NonNull ProgressBar loginProgress,
      @NonNull Button loginRegisterButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.cookiesTextView = cookiesTextView;
    this.loginButton = loginButton;
    this.loginEmailTF = loginEmailTF;
    this.loginForgottenPassword = loginForgottenPassword;
    this.loginPasswordTF = loginPasswordTF;
    this.loginProgress = loginProgress;
    this.loginRegisterButton = loginRegisterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the login root's layout_width and layout_height are ignored until the view is
   * added to a container.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. inflate with attach set to true would return parent
    // rather than the login root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id as the last id tried. For example,
    // if login_email_TF is absent, id stays R.id.login_email_TF and the message names it.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cookies_text_view;
      TextView cookiesTextView = ViewBindings.findChildViewById(rootView, id);
      if (cookiesTextView == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The ids login_email_TF and login_password_TF keep an upper-case TF, while their fields
      // drop the underscores: loginEmailTF and loginPasswordTF.
      id = R.id.login_email_TF;
      PTTextFieldView loginEmailTF = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailTF == null) {
        break missingId;
      }

      id = R.id.login_forgotten_password;
      TextView loginForgottenPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgottenPassword == null) {
        break missingId;
      }

      id = R.id.login_password_TF;
      PTTextFieldView loginPasswordTF = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordTF == null) {
        break missingId;
      }

      id = R.id.login_progress;
      ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginProgress == null) {
        break missingId;
      }

      id = R.id.login_register_button;
      Button loginRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (loginRegisterButton == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root cast throws ClassCastException if
      // the fragment_login root is not a ConstraintLayout.
      return new FragmentLoginBinding((ConstraintLayout) rootView, closeButton, cookiesTextView,
          loginButton, loginEmailTF, loginForgottenPassword, loginPasswordTF, loginProgress,
          loginRegisterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
