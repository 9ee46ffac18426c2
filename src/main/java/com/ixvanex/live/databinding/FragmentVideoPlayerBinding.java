/*
 * Gives typed access to the eleven child views of the fragment_video_player layout, whose root is
 * a FrameLayout: the player surface, its buttons, the pip overlay and a banner of text and image
 * views. Either inflate overload builds the tree and hands its root to bind. bind resolves every
 * id before the private constructor runs, so a returned instance holds no null view. Each bind
 * call creates a new instance over the views it finds, and nothing is cached between calls. A
 * missing id ends binding with a NullPointerException that names it.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixvanex.live.R;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * closeButton, fullscreenButton and pipButton are only located here; this class sets no click
   * listeners, so whoever holds the binding must wire them.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView colourImageView;

  @NonNull
  public final ImageButton fullscreenButton;

  @NonNull
  public final RelativeLayout horseBanner;

  @NonNull
  public final TextView horseName;

  @NonNull
  public final TextView horseResult;

  @NonNull
  public final TextView horseSaddle;

  @NonNull
  public final ConstraintLayout overlayPip;

  @NonNull
  public final ImageButton pipButton;

  @NonNull
  public final ImageView pipImage;

  /**
   * playerView is ExoPlayer's UI PlayerView; the binding never assigns a player to it, so it shows
   * nothing until a caller does.
   */
  @NonNull
  public final PlayerView playerView;

  private FragmentVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ImageView colourImageView,
      @NonNull ImageButton fullscreenButton, @NonNull RelativeLayout horseBanner,
      @NonNull TextView horseName, @NonNull TextView horseResult, @NonNull TextView horseSaddle,
      @NonNull ConstraintLayout overlayPip, @NonNull ImageButton pipButton,
      @NonNull ImageView pipImage, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.colourImageView = colourImageView;
    this.fullscreenButton = fullscreenButton;
    this.horseBanner = horseBanner;
    this.horseName = horseName;
    this.horseResult = horseResult;
    this.horseSaddle = horseSaddle;
    this.overlayPip = overlayPip;
    this.pipButton = pipButton;
    this.pipImage = pipImage;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not converted to layout params, because
    // the inflater has no parent type to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; a given parent only shapes its layout params.
    // The manual addView below is the one place attachment happens, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order here decides which id an error names: if a layout lacks both close_button
      // and player_view, only close_button is reported, because the first null breaks out before
      // later lookups run.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.colourImageView;
      ImageView colourImageView = ViewBindings.findChildViewById(rootView, id);
      if (colourImageView == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      ImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.horseBanner;
      RelativeLayout horseBanner = ViewBindings.findChildViewById(rootView, id);
      if (horseBanner == null) {
        break missingId;
      }

      id = R.id.horseName;
      TextView horseName = ViewBindings.findChildViewById(rootView, id);
      if (horseName == null) {
        break missingId;
      }

      id = R.id.horseResult;
      TextView horseResult = ViewBindings.findChildViewById(rootView, id);
      if (horseResult == null) {
        break missingId;
      }

      id = R.id.horseSaddle;
      TextView horseSaddle = ViewBindings.findChildViewById(rootView, id);
      if (horseSaddle == null) {
        break missingId;
      }

      id = R.id.overlay_pip;
      ConstraintLayout overlayPip = ViewBindings.findChildViewById(rootView, id);
      if (overlayPip == null) {
        break missingId;
      }

      id = R.id.pip_button;
      ImageButton pipButton = ViewBindings.findChildViewById(rootView, id);
      if (pipButton == null) {
        break missingId;
      }

      id = R.id.pip_image;
      ImageView pipImage = ViewBindings.findChildViewById(rootView, id);
      if (pipImage == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // All eleven views were found; the cast still requires the layout root to be a FrameLayout,
      // and any other root type throws ClassCastException here.
      return new FragmentVideoPlayerBinding((FrameLayout) rootView, closeButton, colourImageView,
          fullscreenButton, horseBanner, horseName, horseResult, horseSaddle, overlayPip, pipButton,
          pipImage, playerView);
    }
    // The id left in id is the one whose lookup returned null; getResourceName turns it into a
    // readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
