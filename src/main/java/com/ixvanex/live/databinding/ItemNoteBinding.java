/*
 * Binds the item_note layout, whose FrameLayout root holds four text views and an included badge.
 * inflate builds the tree and passes its root to bind. bind finds each child in order, wraps the
 * badge view in its own ViewItemNoteBadgeBinding, and throws with the resource name of the first
 * child it cannot find.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ItemNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView horseNameTextView;

  @NonNull
  public final TextView lastUpdateDate;

  @NonNull
  public final TextView lastUpdateDateLabel;

  /**
   * A nested binding, not a view: the badge's children are reached through it, and its root is the
   * view found under note_badge.
   */
  @NonNull
  public final ViewItemNoteBadgeBinding noteBadge;

  @NonNull
  public final TextView notePreviewTextView;

  private ItemNoteBinding(@NonNull FrameLayout rootView,
      @NonNull TextView horseNameTextView, @NonNull TextView lastUpdateDate,
      @NonNull TextView lastUpdateDateLabel, @NonNull ViewItemNoteBadgeBinding noteBadge,
      @NonNull TextView notePreviewTextView) {
    this.rootView = rootView;
    this.horseNameTextView = horseNameTextView;
    this.lastUpdateDate = lastUpdateDate;
    this.lastUpdateDateLabel = lastUpdateDateLabel;
    this.noteBadge = noteBadge;
    this.notePreviewTextView = notePreviewTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the FrameLayout root; when attachToParent is true,
    // parent must be non-null because it is added to directly.
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.horse_name_text_view;
      TextView horseNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (horseNameTextView == null) {
        break missingId;
      }

      id = R.id.last_update_date;
      TextView lastUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateDate == null) {
        break missingId;
      }

      id = R.id.last_update_date_label;
      TextView lastUpdateDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateDateLabel == null) {
        break missingId;
      }

      id = R.id.note_badge;
      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved by the nested bind below.
      View noteBadge = ViewBindings.findChildViewById(rootView, id);
      if (noteBadge == null) {
        break missingId;
      }
      // Runs before note_preview_text_view is looked up, so anything this call throws leaves this
      // method before the preview lookup and is not turned into the missing-id message.
      ViewItemNoteBadgeBinding binding_noteBadge = ViewItemNoteBadgeBinding.bind(noteBadge);

      id = R.id.note_preview_text_view;
      TextView notePreviewTextView = ViewBindings.findChildViewById(rootView, id);
      if (notePreviewTextView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; the badge is passed as its binding rather than as
      // the raw view.
      return new ItemNoteBinding((FrameLayout) rootView, horseNameTextView, lastUpdateDate,
          lastUpdateDateLabel, binding_noteBadge, notePreviewTextView);
    }
    // Example: if all lookups up to the badge succeed but note_preview_text_view is absent, id
    // holds R.id.note_preview_text_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
