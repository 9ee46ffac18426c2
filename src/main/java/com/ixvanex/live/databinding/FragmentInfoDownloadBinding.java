/*
 * Binds the fragment_info_download layout: a ConstraintLayout root whose image, text, list, loader
 * and button views are kept in fourteen public final fields. inflate creates the view tree
 * detached from any parent and passes its root to bind. bind resolves every id in a fixed order
 * and builds the binding only if all fourteen are found. The fields are set once and never
 * reassigned, so an instance stays tied to the one view tree it was built from.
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

public final class FragmentInfoDownloadBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor; getRoot is typed as ConstraintLayout rather than
   * View, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageContainer;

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
  public final TextView title;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toping;

  /**
   * Takes the views in the order bind finds them, and only bind calls it.
   */
  private FragmentInfoDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull TextView date, @NonNull ImageView image,
      @NonNull CardView imageContainer, @NonNull EmptyView loaderView,
      @NonNull ImageView placeHolder, @NonNull RecyclerView recyclerView,
      @NonNull ImageView redTriangle, @NonNull TextView redTriangleText,
      @NonNull LinearLayout removeItemContainer, @NonNull Button subscribeButton,
      @NonNull TextView title, @NonNull TextView toolbarTitle, @NonNull TextView toping) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.date = date;
    this.image = image;
    this.imageContainer = imageContainer;
    this.loaderView = loaderView;
    this.placeHolder = placeHolder;
    this.recyclerView = recyclerView;
    this.redTriangle = redTriangle;
    this.redTriangleText = redTriangleText;
    this.removeItemContainer = removeItemContainer;
    this.subscribeButton = subscribeButton;
    this.title = title;
    this.toolbarTitle = toolbarTitle;
    this.toping = toping;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params until
    // the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so parent only supplies layout params and the returned
    // view is the layout root. The addView below does any attaching, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_info_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first miss, and id keeps that miss. A layout
    // lacking both date and title therefore reports date.
    missingId: {
      id = R.id.back_icon;
      // The typed local casts the found view, so a view with id back_icon that is not an ImageView
      // throws ClassCastException here instead of taking the missing-id path.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Ids mix styles: imageContainer is camelCase, while back_icon and red_triangle_text are
      // snake_case. All fields are camelCase, so red_triangle_text becomes redTriangleText.
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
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

      id = R.id.recycler_view;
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toping;
      TextView toping = ViewBindings.findChildViewById(rootView, id);
      if (toping == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentInfoDownloadBinding((ConstraintLayout) rootView, backIcon, date, image,
          imageContainer, loaderView, placeHolder, recyclerView, redTriangle, redTriangleText,
          removeItemContainer, subscribeButton, title, toolbarTitle, toping);
    }
    // getResourceName gives the full name, for example com.ixvanex.live:id/toping, so the message
    // identifies exactly which id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
