/*
 * Holds the download_detail_item layout's root ConstraintLayout plus its nested articles
 * RecyclerView, a label and a separator view. inflate inflates the layout and calls bind, which
 * finds the three children in order and throws a NullPointerException naming the first missing
 * one.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class DownloadDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView articlesRecyclerView;

  @NonNull
  public final TextView label;

  /**
   * Typed only as View, so any view class can serve as the separator.
   */
  @NonNull
  public final View separator;

  private DownloadDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView articlesRecyclerView, @NonNull TextView label,
      @NonNull View separator) {
    this.rootView = rootView;
    this.articlesRecyclerView = articlesRecyclerView;
    this.label = label;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated item itself, which lets it be added to a parent later;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.download_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // articlesRecyclerView is looked up first, so a layout missing both it and the label reports
      // the RecyclerView.
      id = R.id.articlesRecyclerView;
      RecyclerView articlesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecyclerView == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.separator;
      // Because the type is plain View, this lookup can only fail when no view carries the
      // separator id.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or this cast throws.
      return new DownloadDetailItemBinding((ConstraintLayout) rootView, articlesRecyclerView, label,
          separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
