/*
 * Binds the fragment_meeting_list layout: a FrameLayout root holding an EmptyView and a
 * RecyclerView. inflate produces the tree detached from any parent. bind finds
 * meeting_list_fragment_empty_view, then meeting_list_fragment_recycler_view, and keeps both in
 * final fields beside the root. The binding does not decide which of the two is visible; it only
 * hands out the references.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.EmptyView;

public final class FragmentMeetingListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyView meetingListFragmentEmptyView;

  @NonNull
  public final RecyclerView meetingListFragmentRecyclerView;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private FragmentMeetingListBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyView meetingListFragmentEmptyView,
      @NonNull RecyclerView meetingListFragmentRecyclerView) {
    this.rootView = rootView;
    this.meetingListFragmentEmptyView = meetingListFragmentEmptyView;
    this.meetingListFragmentRecyclerView = meetingListFragmentRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the layout root. The optional attach
    // is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_meeting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.meeting_list_fragment_empty_view;
      EmptyView meetingListFragmentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (meetingListFragmentEmptyView == null) {
        break missingId;
      }

      id = R.id.meeting_list_fragment_recycler_view;
      RecyclerView meetingListFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meetingListFragmentRecyclerView == null) {
        break missingId;
      }

      // fragment_meeting_list must keep a FrameLayout root, or bind throws ClassCastException here
      // once both ids have resolved.
      return new FragmentMeetingListBinding((FrameLayout) rootView, meetingListFragmentEmptyView,
          meetingListFragmentRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
