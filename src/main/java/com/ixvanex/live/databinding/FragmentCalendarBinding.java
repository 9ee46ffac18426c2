/*
 * Gives typed access to the views of the fragment_calendar layout, whose root is a
 * SwipeRefreshLayout. Inflate inflates the layout, optionally attaches it, and calls bind. Bind
 * looks up twenty-two child ids one after another. If all are found, it calls the private
 * constructor, also passing the root itself as the swipeRefreshLayout field. Otherwise it throws a
 * NullPointerException naming the first id that was not found. Because the constructor is private,
 * every instance carries non-null references for all twenty-three fields.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public final class FragmentCalendarBinding implements ViewBinding {
  /**
   * Typed as SwipeRefreshLayout, so getRoot returns that class and callers need no cast to use it.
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
  public final RelativeLayout loadingView;

  @NonNull
  public final ConstraintLayout newspaperContainer;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView placeHolder;

  @NonNull
  public final ProgressBar progressBar;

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
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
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
   * Arguments are assigned positionally. Swapping two of the same type in bind's call, such as
   * date and downloadText, both TextViews, would still compile but bind the wrong views to the
   * fields.
   */
  private FragmentCalendarBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull TextView date,
      @NonNull LinearLayout downloadLayout, @NonNull ImageView downloadLogo,
      @NonNull TextView downloadText, @NonNull ImageView image, @NonNull CardView imageContainer,
      @NonNull EmptyView loaderView, @NonNull RelativeLayout loadingView,
      @NonNull ConstraintLayout newspaperContainer, @NonNull View overlay,
      @NonNull ImageView placeHolder, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ImageView redTriangle,
      @NonNull TextView redTriangleText, @NonNull LinearLayout removeItemContainer,
      @NonNull Button subscribeButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ConstraintLayout toolbarContainer, @NonNull TextView toping,
      @NonNull ImageView trashIcon, @NonNull TextView trashText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.date = date;
    this.downloadLayout = downloadLayout;
    this.downloadLogo = downloadLogo;
    this.downloadText = downloadText;
    this.image = image;
    this.imageContainer = imageContainer;
    this.loaderView = loaderView;
    this.loadingView = loadingView;
    this.newspaperContainer = newspaperContainer;
    this.overlay = overlay;
    this.placeHolder = placeHolder;
    this.progressBar = progressBar;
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

  /**
   * Returns the SwipeRefreshLayout itself, the same object held in swipeRefreshLayout.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no container layout
    // params and is not in any hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching is done by hand
    // afterwards, and with attachToParent true a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Every lookup sets id before searching, so a break always leaves the id of the view just
    // missed. For example, if only trashText is absent, the twenty-one earlier lookups succeed,
    // the last one breaks, and the message below names trashText. If several views are absent,
    // only the earliest in this order is reported.
    missingId: {
      id = R.id.buttonContainer;
      // findChildViewById is generic, so the expected type comes from the variable. A view with
      // this id but another class fails with ClassCastException at this line, not through the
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

      // Same typing rule as above: the view under this id must be a CardView, or the assignment
      // throws ClassCastException.
      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // The view under this id must be an EmptyView; a different view class fails here with
      // ClassCastException, not as a missing id.
      id = R.id.loaderView;
      EmptyView loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.newspaper_container;
      ConstraintLayout newspaperContainer = ViewBindings.findChildViewById(rootView, id);
      if (newspaperContainer == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      ImageView placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // No lookup here: id still holds subscribeButton's id, but nothing can break before the next
      // assignment overwrites it. The cast throws ClassCastException if the root is not a
      // SwipeRefreshLayout.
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

      // Reached only after all twenty-two lookups succeed; rootView and swipeRefreshLayout are the
      // same object passed twice.
      return new FragmentCalendarBinding((SwipeRefreshLayout) rootView, buttonContainer, date,
          downloadLayout, downloadLogo, downloadText, image, imageContainer, loaderView, loadingView,
          newspaperContainer, overlay, placeHolder, progressBar, recyclerView, redTriangle,
          redTriangleText, removeItemContainer, subscribeButton, swipeRefreshLayout,
          toolbarContainer, toping, trashIcon, trashText);
    }
    // The message carries the full resource name of the first view not found, for example
    // "com.ixvanex.live:id/trashText".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, not a custom type, so a caller that wants to recover
    // from a layout lacking a required view must catch that exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
