/*
 * Binds the view_empty layout, which holds an image, a guideline, a message text view and a
 * progress bar under a ConstraintLayout root. The inflate overloads build the layout and defer to
 * bind. bind checks the four children in order and either returns a holder with them and the root,
 * or throws a NullPointerException naming the first absent id.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Guideline loaderViewGuideline;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Refers to the root layout itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout viewLoaderRoot;

  private ViewEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull Guideline loaderViewGuideline, @NonNull TextView messageTextView,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout viewLoaderRoot) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loaderViewGuideline = loaderViewGuideline;
    this.messageTextView = messageTextView;
    this.progressBar = progressBar;
    this.viewLoaderRoot = viewLoaderRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loader_view_guideline;
      Guideline loaderViewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loaderViewGuideline == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // Ids are checked as image, guideline, message, then progress bar. With several absent the
      // reported name is the earliest in that order: a missing guideline and progress bar together
      // report the guideline.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cannot be found through findChildViewById, which only looks below it, so it is
      // reused by a cast.
      ConstraintLayout viewLoaderRoot = (ConstraintLayout) rootView;

      return new ViewEmptyBinding((ConstraintLayout) rootView, imageView, loaderViewGuideline,
          messageTextView, progressBar, viewLoaderRoot);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
