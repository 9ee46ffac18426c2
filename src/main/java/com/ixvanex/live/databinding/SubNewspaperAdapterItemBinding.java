/*
 * Gives typed access to the sub_newspaper_adapter_item layout: a ConstraintLayout root holding a
 * date, a CardView around the newspaper image, and a red triangle image with its text. inflate
 * builds the view tree and passes it to bind, which also accepts a view inflated elsewhere. bind
 * resolves the five children in field order and returns an instance only when every one of them is
 * found.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class SubNewspaperAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * imageLayout is a CardView that holds its own id lookup, separate from the imageNewspaper
   * lookup.
   */
  @NonNull
  public final CardView imageLayout;

  @NonNull
  public final ImageView imageNewspaper;

  @NonNull
  public final ImageView redTriangle;

  @NonNull
  public final TextView redTriangleText;

  private SubNewspaperAdapterItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull CardView imageLayout, @NonNull ImageView imageNewspaper,
      @NonNull ImageView redTriangle, @NonNull TextView redTriangleText) {
    this.rootView = rootView;
    this.date = date;
    this.imageLayout = imageLayout;
    this.imageNewspaper = imageNewspaper;
    this.redTriangle = redTriangle;
    this.redTriangleText = redTriangleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubNewspaperAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubNewspaperAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the item root that bind casts. When
    // attachToParent is true the view is added to the parent afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.sub_newspaper_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubNewspaperAdapterItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // Breaking out of this labelled block skips the return and goes to the error path. At that
    // point id holds whichever id was set just before the failed lookup.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      CardView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageNewspaper;
      ImageView imageNewspaper = ViewBindings.findChildViewById(rootView, id);
      if (imageNewspaper == null) {
        break missingId;
      }

      // If date, imageLayout and imageNewspaper resolve but red_triangle does not, the break
      // leaves id at red_triangle and red_triangle_text is never searched.
      id = R.id.red_triangle;
      ImageView redTriangle = ViewBindings.findChildViewById(rootView, id);
      if (redTriangle == null) {
        break missingId;
      }

      id = R.id.red_triangle_text;
      TextView redTriangleText = ViewBindings.findChildViewById(rootView, id);
      if (redTriangleText == null) {
        break missingId;
      }

      // The cast assumes the bound view's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SubNewspaperAdapterItemBinding((ConstraintLayout) rootView, date, imageLayout,
          imageNewspaper, redTriangle, redTriangleText);
    }
    // The numeric id is turned into its resource name so the exception message shows which child
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
