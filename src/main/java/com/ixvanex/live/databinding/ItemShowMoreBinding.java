/*
 * Gives typed access to the item_show_more layout, a LinearLayout root holding an image and a
 * label. inflate creates the view tree and hands it to bind, and bind alone can wrap a view
 * inflated elsewhere. bind finds both children before building the instance, so callers get either
 * every field set or an exception.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ItemShowMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView showMoreImage;

  @NonNull
  public final TextView showMoreLabel;

  private ItemShowMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView showMoreImage,
      @NonNull TextView showMoreLabel) {
    this.rootView = rootView;
    this.showMoreImage = showMoreImage;
    this.showMoreLabel = showMoreLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is its own root rather than the
    // parent. When attachToParent is true it is added afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_show_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowMoreBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the child that was
    // not found.
    missingId: {
      // Lookups run in field order, so if both children are missing the error names
      // show_more_image, the first one checked.
      id = R.id.show_more_image;
      ImageView showMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (showMoreImage == null) {
        break missingId;
      }

      id = R.id.show_more_label;
      TextView showMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (showMoreLabel == null) {
        break missingId;
      }

      // The cast assumes the bound view's root is a LinearLayout; any other root type throws
      // ClassCastException instead of returning a binding.
      return new ItemShowMoreBinding((LinearLayout) rootView, showMoreImage, showMoreLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
