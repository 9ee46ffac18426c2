/*
 * Wraps the root of the groupie_item_timeline layout and six of its child views in typed final
 * fields, so callers reach them without lookups by id. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds each child in a fixed order and throws on the first one it
 * cannot find, so a returned binding never holds a null view.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timelineItemBottom;

  @NonNull
  public final Guideline timelineItemGuideline;

  @NonNull
  public final View timelineItemLineLeft;

  @NonNull
  public final View timelineItemLineRight;

  @NonNull
  public final View timelineItemMiddle;

  @NonNull
  public final TextView timelineItemTop;

  private GroupieItemTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timelineItemBottom, @NonNull Guideline timelineItemGuideline,
      @NonNull View timelineItemLineLeft, @NonNull View timelineItemLineRight,
      @NonNull View timelineItemMiddle, @NonNull TextView timelineItemTop) {
    this.rootView = rootView;
    this.timelineItemBottom = timelineItemBottom;
    this.timelineItemGuideline = timelineItemGuideline;
    this.timelineItemLineLeft = timelineItemLineLeft;
    this.timelineItemLineRight = timelineItemLineRight;
    this.timelineItemMiddle = timelineItemMiddle;
    this.timelineItemTop = timelineItemTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching
    // stays false so the returned view is the layout root itself rather than the parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.groupie_item_timeline, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemTimelineBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after any break it still names the child that was
    // not found.
    int id;
    missingId: {
      id = R.id.timeline_item_bottom;
      TextView timelineItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (timelineItemBottom == null) {
        break missingId;
      }

      id = R.id.timeline_item_guideline;
      Guideline timelineItemGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timelineItemGuideline == null) {
        break missingId;
      }

      id = R.id.timeline_item_line_left;
      View timelineItemLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (timelineItemLineLeft == null) {
        break missingId;
      }

      id = R.id.timeline_item_line_right;
      View timelineItemLineRight = ViewBindings.findChildViewById(rootView, id);
      if (timelineItemLineRight == null) {
        break missingId;
      }

      id = R.id.timeline_item_middle;
      View timelineItemMiddle = ViewBindings.findChildViewById(rootView, id);
      if (timelineItemMiddle == null) {
        break missingId;
      }

      id = R.id.timeline_item_top;
      TextView timelineItemTop = ViewBindings.findChildViewById(rootView, id);
      if (timelineItemTop == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new GroupieItemTimelineBinding((ConstraintLayout) rootView, timelineItemBottom,
          timelineItemGuideline, timelineItemLineLeft, timelineItemLineRight, timelineItemMiddle,
          timelineItemTop);
    }
    // Example: if timeline_item_bottom and timeline_item_guideline are found but
    // timeline_item_line_left is not, id still holds R.id.timeline_item_line_left, and the message
    // carries that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
