/*
 * Holds typed references to the views of the activity_jockey layout. inflate inflates the layout
 * and passes its root to bind, which finds the one required child by id and builds the holder; a
 * missing child ends in a NullPointerException naming the resource.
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

public final class ActivityJockeyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView jockeyNavHost;

  private ActivityJockeyBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView jockeyNavHost) {
    this.rootView = rootView;
    this.jockeyNavHost = jockeyNavHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJockeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJockeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned View is the layout's own root; parent still
    // supplies layout params, and attachment happens below.
    View root = inflater.inflate(R.layout.activity_jockey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJockeyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing.
    missingId: {
      id = R.id.jockey_nav_host;
      FragmentContainerView jockeyNavHost = ViewBindings.findChildViewById(rootView, id);
      if (jockeyNavHost == null) {
        break missingId;
      }

      // Assumes the layout's root is a FrameLayout; another root type throws ClassCastException.
      return new ActivityJockeyBinding((FrameLayout) rootView, jockeyNavHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
