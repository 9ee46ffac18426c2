/*
 * Holds typed references to the dialog_note layout's views: three Buttons and an ImageButton, an
 * ImageView indicator, an EditText for the note and three TextViews. inflate inflates the layout
 * and calls bind, which looks up all nine children in a fixed order and throws a
 * NullPointerException naming the first one missing, so a built instance has every field set.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class DialogNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields follow the alphabetical order of their ids, matching the constructor and the lookup
   * order in bind.
   */
  @NonNull
  public final Button clearButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button deleteNoteButton;

  @NonNull
  public final ImageView favoriteIndicator;

  @NonNull
  public final TextView horseName;

  @NonNull
  public final EditText noteText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView saveDateLabel;

  @NonNull
  public final TextView saveDateText;

  /**
   * Takes views in the same order bind finds them; swapping two same-typed arguments, such as the
   * Buttons, would compile but bind the wrong views.
   */
  private DialogNoteBinding(@NonNull ConstraintLayout rootView, @NonNull Button clearButton,
      @NonNull ImageButton closeButton, @NonNull Button deleteNoteButton,
      @NonNull ImageView favoriteIndicator, @NonNull TextView horseName, @NonNull EditText noteText,
      @NonNull Button saveButton, @NonNull TextView saveDateLabel, @NonNull TextView saveDateText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.closeButton = closeButton;
    this.deleteNoteButton = deleteNoteButton;
    this.favoriteIndicator = favoriteIndicator;
    this.horseName = horseName;
    this.noteText = noteText;
    this.saveButton = saveButton;
    this.saveDateLabel = saveDateLabel;
    this.saveDateText = saveDateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the method return the dialog's own root; attaching, when asked, is a
    // separate addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.dialog_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the error names only the
      // first, for example clear_button before close_button.
      id = R.id.clear_button;
      Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.delete_note_button;
      Button deleteNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteButton == null) {
        break missingId;
      }

      id = R.id.favorite_indicator;
      ImageView favoriteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIndicator == null) {
        break missingId;
      }

      id = R.id.horse_name;
      TextView horseName = ViewBindings.findChildViewById(rootView, id);
      if (horseName == null) {
        break missingId;
      }

      id = R.id.note_text;
      // The view with note_text must be an EditText or a subclass, otherwise this assignment
      // throws ClassCastException.
      EditText noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_date_label;
      TextView saveDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (saveDateLabel == null) {
        break missingId;
      }

      id = R.id.save_date_text;
      TextView saveDateText = ViewBindings.findChildViewById(rootView, id);
      if (saveDateText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's root must be one.
      return new DialogNoteBinding((ConstraintLayout) rootView, clearButton, closeButton,
          deleteNoteButton, favoriteIndicator, horseName, noteText, saveButton, saveDateLabel,
          saveDateText);
    }
    // id still holds whichever lookup failed, and getResourceName expands it to package:type/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
