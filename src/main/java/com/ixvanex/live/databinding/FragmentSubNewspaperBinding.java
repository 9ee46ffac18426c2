/*
 * Binds the views of the fragment_sub_newspaper layout to typed final fields, with the same flow
 * as FragmentSpecialBinding but without loadingView, overlay or progressBar. The inflate overloads
 * inflate the layout and pass the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up 19 children by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The root must be a SwipeRefreshLayout, because bind casts it
 * for both rootView and swipeRefreshLayout.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.EmptyView;

public final class FragmentSubNewspaperBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a SwipeRefreshLayout so callers need no cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final ImageView downloadLogo;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final EmptyView loaderView;

  @NonNull
  public final ConstraintLayout newspaperContainer;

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

  /**
   * Filled by bind with the root itself rather than by an id lookup, so it refers to the same
   * object as getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final TextView toping;

  @NonNull
  public final ImageView trashIcon;

  @NonNull
  public final TextView trashText;

  /**
   * Reachable only through bind, so no field can hold null: bind throws before this constructor
   * runs if any view is absent.
   */
  private FragmentSubNewspaperBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull TextView date,
      @NonNull LinearLayout downloadLayout, @NonNull ImageView downloadLogo,
      @NonNull TextView downloadText, @NonNull ImageView image, @NonNull CardView imageContainer,
      @NonNull EmptyView loaderView, @NonNull ConstraintLayout newspaperContainer,
      @NonNull ImageView placeHolder, @NonNull RecyclerView recyclerView,
      @NonNull ImageView redTriangle, @NonNull TextView redTriangleText,
      @NonNull LinearLayout removeItemContainer, @NonNull Button subscribeButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ConstraintLayout toolbarContainer,
      @NonNull TextView toping, @NonNull ImageView trashIcon, @NonNull TextView trashText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.date = date;
    this.downloadLayout = downloadLayout;
    this.downloadLogo = downloadLogo;
    this.downloadText = downloadText;
    this.image = image;
    this.imageContainer = imageContainer;
    this.loaderView = loaderView;
    this.newspaperContainer = newspaperContainer;
    this.placeHolder = placeHolder;
    this.recyclerView = recyclerView;
    this.redTriangle = redTriangle;
    this.redTriangleText = redTriangleText;
    this.removeItemContainer = removeItemContainer;
    this.subscribeButton = subscribeButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarContainer = toolbarContainer;
    this.toping = toping;
    this.trashIcon = trashIcon;
    this.trashText = trashText;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root has no parent and no layout
   * params from a container.
   */
  @NonNull
  public static FragmentSubNewspaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubNewspaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root and not the parent.
    // The parent only supplies layout params, and attaching happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.fragment_sub_newspaper, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubNewspaperBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the view that could not be found.
    int id;
    // Any failed null check breaks out of this labeled block, jumping past the return to the
    // shared error path at the end.
    missingId: {
      id = R.id.buttonContainer;
      // Returns null if no view below rootView carries this id. If a view with the id exists but
      // is not a ConstraintLayout, the assignment throws a ClassCastException instead.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // Checks run in this fixed sequence, and the first failure stops the search. If both toping
      // and trashText were absent, only toping would be reported.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.downloadLogo;
      ImageView downloadLogo = ViewBindings.findChildViewById(rootView, id);
      if (downloadLogo == null) {
        break missingId;
      }

      id = R.id.downloadText;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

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

      id = R.id.loaderView;
      EmptyView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.newspaper_container;
      ConstraintLayout newspaperContainer = ViewBindings.findChildViewById(rootView, id);
      if (newspaperContainer == null) {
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

      // The root is cast instead of looked up, so no null check or id is involved. A
      // non-SwipeRefreshLayout root throws a ClassCastException here.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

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

      // Runs only after all 19 lookups succeed. Casting rootView again makes the private root and
      // swipeRefreshLayout the same instance.
      return new FragmentSubNewspaperBinding((SwipeRefreshLayout) rootView, buttonContainer, date,
          downloadLayout, downloadLogo, downloadText, image, imageContainer, loaderView,
          newspaperContainer, placeHolder, recyclerView, redTriangle, redTriangleText,
          removeItemContainer, subscribeButton, swipeRefreshLayout, toolbarContainer, toping,
          trashIcon, trashText);
    }
    // Resource name in package:type/entry form, e.g. "com.ixvanex.live:id/toping".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate see the failure at runtime with the
    // prefix followed by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
