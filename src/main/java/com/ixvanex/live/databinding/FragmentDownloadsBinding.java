/*
 * Holds typed references to the views of the fragment_downloads layout, whose root is a
 * ConstraintLayout. Callers get an instance from inflate, which inflates the layout and hands it
 * to bind, or from bind directly on a view that already holds that layout. bind looks up each
 * child by resource id in a fixed order and passes them all to the private constructor, so an
 * instance exists only when every lookup succeeded. Callers read the final fields after
 * construction, and getRoot returns the root for placing it in the fragment.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.EmptyView;

public final class FragmentDownloadsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind fills it with the view it was given, cast to
   * ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final TextView date;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout downloadContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final EmptyView loaderView;

  @NonNull
  public final ImageView placeHolder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView redTriangle;

  @NonNull
  public final TextView redTriangleText;

  @NonNull
  public final LinearLayout removeItemContainer;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final TextView toping;

  @NonNull
  public final ImageView trashIcon;

  @NonNull
  public final TextView trashText;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentDownloadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull TextView date,
      @NonNull ConstraintLayout downloadContainer, @NonNull ImageView image,
      @NonNull CardView imageContainer, @NonNull ConstraintLayout layout,
      @NonNull EmptyView loaderView, @NonNull ImageView placeHolder,
      @NonNull RecyclerView recyclerView, @NonNull ImageView redTriangle,
      @NonNull TextView redTriangleText, @NonNull LinearLayout removeItemContainer,
      @NonNull Button subscribeButton, @NonNull ConstraintLayout toolbarContainer,
      @NonNull TextView toping, @NonNull ImageView trashIcon, @NonNull TextView trashText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.date = date;
    this.downloadContainer = downloadContainer;
    this.image = image;
    this.imageContainer = imageContainer;
    this.layout = layout;
    this.loaderView = loaderView;
    this.placeHolder = placeHolder;
    this.recyclerView = recyclerView;
    this.redTriangle = redTriangle;
    this.redTriangleText = redTriangleText;
    this.removeItemContainer = removeItemContainer;
    this.subscribeButton = subscribeButton;
    this.toolbarContainer = toolbarContainer;
    this.toping = toping;
    this.trashIcon = trashIcon;
    this.trashText = trashText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller adds it to a view hierarchy itself.
   */
  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from that parent without adding it. Adding happens in the next step, and only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException; callers with no parent pass false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    // Keeps the last resource id tried, so after a break it names the view that was not found.
    int id;
    // Each lookup below breaks out of this labelled block on the first null, which skips the
    // constructor and falls through to the throw. A layout missing both date and image reports
    // only date, because date is checked first.
    missingId: {
      id = R.id.buttonContainer;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id but another class throws ClassCastException instead of taking the
      // missing-id path.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The root itself serves as downloadContainer, so there is no lookup or null check. A root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout downloadContainer = (ConstraintLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.loaderView;
      EmptyView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      ImageView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      id = R.id.removeItemContainer;
      LinearLayout removeItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (removeItemContainer == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toping;
      TextView toping = ViewBindings.findChildViewById(rootView, id);
      if (toping == null) {
        break missingId;
      }

      id = R.id.trashIcon;
      ImageView trashIcon = ViewBindings.findChildViewById(rootView, id);
      if (trashIcon == null) {
        break missingId;
      }

      id = R.id.trashText;
      TextView trashText = ViewBindings.findChildViewById(rootView, id);
      if (trashText == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null, so the @NonNull promise holds for all
      // fields.
      return new FragmentDownloadsBinding((ConstraintLayout) rootView, buttonContainer, date,
          downloadContainer, image, imageContainer, layout, loaderView, placeHolder, recyclerView,
          redTriangle, redTriangleText, removeItemContainer, subscribeButton, toolbarContainer,
          toping, trashIcon, trashText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
