/*
 * Binds the item_record layout, a ConstraintLayout row with four text views, an image and a
 * separator view. inflate builds the tree and passes its root to bind. bind looks up the six
 * children in a fixed order and either returns a binding whose fields are all non-null or throws
 * with the resource name of the first one absent.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ItemRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recordDateMeetingText;

  @NonNull
  public final TextView recordDetailsText;

  @NonNull
  public final ImageView recordImage;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final TextView recordType;

  /**
   * Kept as a plain View, so any view type under the separator id is accepted.
   */
  @NonNull
  public final View separator;

  private ItemRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recordDateMeetingText, @NonNull TextView recordDetailsText,
      @NonNull ImageView recordImage, @NonNull TextView recordTime, @NonNull TextView recordType,
      @NonNull View separator) {
    this.rootView = rootView;
    this.recordDateMeetingText = recordDateMeetingText;
    this.recordDetailsText = recordDetailsText;
    this.recordImage = recordImage;
    this.recordTime = recordTime;
    this.recordType = recordType;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, but attach is false so the returned view is the
    // row root; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so that after an early break it holds the id of the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.record_date_meeting_text;
      TextView recordDateMeetingText = ViewBindings.findChildViewById(rootView, id);
      if (recordDateMeetingText == null) {
        break missingId;
      }

      id = R.id.record_details_text;
      TextView recordDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (recordDetailsText == null) {
        break missingId;
      }

      id = R.id.record_image;
      ImageView recordImage = ViewBindings.findChildViewById(rootView, id);
      if (recordImage == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.record_type;
      TextView recordType = ViewBindings.findChildViewById(rootView, id);
      if (recordType == null) {
        break missingId;
      }

      // Because the target type is View, only a missing id can fail this step, not a type
      // mismatch.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemRecordBinding((ConstraintLayout) rootView, recordDateMeetingText,
          recordDetailsText, recordImage, recordTime, recordType, separator);
    }
    // Example: if the first four texts and the image are found but separator is not, id is
    // R.id.separator and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
