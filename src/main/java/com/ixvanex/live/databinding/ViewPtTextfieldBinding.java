/*
 * Binds a small text-field layout whose ConstraintLayout root holds an image button and an
 * editable text field. Callers inflate it detached or attached and then reach both widgets through
 * final fields. bind fails with the first missing id if either child is absent.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewPtTextfieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ptTextfieldButton;

  @NonNull
  public final EditText ptTextfieldTextfield;

  private ViewPtTextfieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ptTextfieldButton, @NonNull EditText ptTextfieldTextfield) {
    this.rootView = rootView;
    this.ptTextfieldButton = ptTextfieldButton;
    this.ptTextfieldTextfield = ptTextfieldTextfield;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPtTextfieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout parameters; the caller must add the
    // returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPtTextfieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pt_textfield, parent, false);
    // Attaching needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPtTextfieldBinding bind(@NonNull View rootView) {
    int id;
    // The button is looked up before the text field, so when both are missing the error names the
    // button.
    missingId: {
      id = R.id.pt_textfield_button;
      ImageButton ptTextfieldButton = ViewBindings.findChildViewById(rootView, id);
      if (ptTextfieldButton == null) {
        break missingId;
      }

      id = R.id.pt_textfield_textfield;
      EditText ptTextfieldTextfield = ViewBindings.findChildViewById(rootView, id);
      if (ptTextfieldTextfield == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root passed to bind throws
      // ClassCastException here.
      return new ViewPtTextfieldBinding((ConstraintLayout) rootView, ptTextfieldButton,
          ptTextfieldTextfield);
    }
    // The id left by the failed lookup is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
