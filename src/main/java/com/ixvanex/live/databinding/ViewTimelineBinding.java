/*
 * Binds view_timeline differently from the other bindings: its views are inflated straight into
 * the caller's parent, and that parent becomes the binding's root. bind then finds
 * timeline_view_recycler_view among the parent's descendants.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewTimelineBinding implements ViewBinding {
  /**
   * Typed View because the root is whatever parent was passed in, not a view from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView timelineViewRecyclerView;

  private ViewTimelineBinding(@NonNull View rootView,
      @NonNull RecyclerView timelineViewRecyclerView) {
    this.rootView = rootView;
    this.timelineViewRecyclerView = timelineViewRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced for Java callers, so a null parent is rejected here with a named
    // exception before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout to parent, so bind is given parent directly.
    inflater.inflate(R.layout.view_timeline, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTimelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeline_view_recycler_view;
      RecyclerView timelineViewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timelineViewRecyclerView == null) {
        break missingId;
      }

      return new ViewTimelineBinding(rootView, timelineViewRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
