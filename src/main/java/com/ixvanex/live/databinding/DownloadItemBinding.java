/*
 * Holds the download_item layout's views: a root ConstraintLayout, the date, title and
 * red_triangle_text TextViews, and two ImageViews. inflate inflates the layout and calls bind,
 * which finds all five children in order and throws a NullPointerException naming the first that
 * is missing.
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

public final class DownloadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is non-null once constructed, and bind is the only caller of the private
   * constructor.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imageNewspaper;

  @NonNull
  public final ImageView redTriangle;

  @NonNull
  public final TextView redTriangleText;

  @NonNull
  public final TextView title;

  private DownloadItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull ImageView imageNewspaper, @NonNull ImageView redTriangle,
      @NonNull TextView redTriangleText, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.imageNewspaper = imageNewspaper;
    this.redTriangle = redTriangle;
    this.redTriangleText = redTriangleText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.download_item, parent, false);
    // With attachToParent true the view is added by addView after inflation, which needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is date, imageNewspaper, red_triangle, red_triangle_text, title; id tracks
      // the current one so the error names the first failure.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imageNewspaper;
      ImageView imageNewspaper = ViewBindings.findChildViewById(rootView, id);
      if (imageNewspaper == null) {
        break missingId;
      }

      id = R.id.red_triangle;
      ImageView redTriangle = ViewBindings.findChildViewById(rootView, id);
      if (redTriangle == null) {
        break missingId;
      }

      id = R.id.red_triangle_text;
      // Found independently of red_triangle; both ids must be present for bind to succeed.
      TextView redTriangleText = ViewBindings.findChildViewById(rootView, id);
      if (redTriangleText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type makes this cast throw.
      return new DownloadItemBinding((ConstraintLayout) rootView, date, imageNewspaper, redTriangle,
          redTriangleText, title);
    }
    // Reached only via break; getResourceName expands the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
