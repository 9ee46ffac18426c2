/*
 * Gives typed access to the activity_video layout: the root FrameLayout and the
 * fragment_container_video host. inflate hands the inflated root to bind, which finds the host
 * among the root's descendants and throws a NullPointerException naming the id when it isn't
 * there.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Always set once an instance exists, since bind refuses to build one without it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerVideo;

  private ActivityVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentContainerVideo) {
    this.rootView = rootView;
    this.fragmentContainerVideo = fragmentContainerVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container_video;
      FragmentContainerView fragmentContainerVideo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerVideo == null) {
        break missingId;
      }

      return new ActivityVideoBinding((FrameLayout) rootView, fragmentContainerVideo);
    }
    // Turns the missing numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
