/*
 * Gives typed access to the five child views of the fragment_video_live layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up every required id in a fixed order and calls the private constructor only once all are
 * found, so a returned instance never holds a null view. A layout that lacks any of these ids
 * fails at once in bind with a NullPointerException naming the id, rather than later at first use.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.ixvanex.live.R;

public final class FragmentVideoLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView videoLiveDescription;

  @NonNull
  public final Toolbar videoLiveFragmentToolbar;

  @NonNull
  public final VideoView videoLivePlayer;

  @NonNull
  public final TextView videoLiveSubtitle;

  @NonNull
  public final TextView videoLiveTitle;

  private FragmentVideoLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoLiveDescription, @NonNull Toolbar videoLiveFragmentToolbar,
      @NonNull VideoView videoLivePlayer, @NonNull TextView videoLiveSubtitle,
      @NonNull TextView videoLiveTitle) {
    this.rootView = rootView;
    this.videoLiveDescription = videoLiveDescription;
    this.videoLiveFragmentToolbar = videoLiveFragmentToolbar;
    this.videoLivePlayer = videoLivePlayer;
    this.videoLiveSubtitle = videoLiveSubtitle;
    this.videoLiveTitle = videoLiveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so layout attributes
    // on the root element are not turned into params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies layout params. Attachment happens explicitly below, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_video_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.video_live_description;
      TextView videoLiveDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoLiveDescription == null) {
        break missingId;
      }

      id = R.id.video_live_fragment_toolbar;
      Toolbar videoLiveFragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoLiveFragmentToolbar == null) {
        break missingId;
      }

      id = R.id.video_live_player;
      VideoView videoLivePlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoLivePlayer == null) {
        break missingId;
      }

      id = R.id.video_live_subtitle;
      TextView videoLiveSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (videoLiveSubtitle == null) {
        break missingId;
      }

      id = R.id.video_live_title;
      TextView videoLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoLiveTitle == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed; the cast requires the layout root to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentVideoLiveBinding((ConstraintLayout) rootView, videoLiveDescription,
          videoLiveFragmentToolbar, videoLivePlayer, videoLiveSubtitle, videoLiveTitle);
    }
    // Checks run in field order, so only the first gap is reported: if both the toolbar and the
    // title are absent, the message names the toolbar id, in full package:id/entry resource-name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
