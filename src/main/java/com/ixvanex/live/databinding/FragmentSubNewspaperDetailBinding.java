/*
 * Gives typed access to the views of the sub newspaper detail layout, so callers need no id
 * lookups of their own. Both inflate methods end in bind, and bind can also be called on a tree
 * that was inflated elsewhere. bind looks up each required child in a fixed order and builds the
 * binding only when all are present. The first absent id ends the search and is reported in a
 * NullPointerException. Every field is set once in the private constructor, so a binding keeps the
 * same view objects for its whole life.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class FragmentSubNewspaperDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind passes the root view both here and as swipeRefreshLayout, so the
   * two fields hold the same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ConstraintLayout container;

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
  public final RelativeLayout loadingView;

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
  public final LinearLayout sommaireTitle;

  @NonNull
  public final Button subscribeButton;

  /**
   * This is the root itself, not a child, so refresh state set here and through getRoot() acts on
   * one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toping;

  @NonNull
  public final ImageView trashIcon;

  @NonNull
  public final TextView trashText;

  /**
   * Private, so instances come only from bind, which has already found every argument. The fields
   * are then assigned with no further checks.
   */
  private FragmentSubNewspaperDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView backIcon, @NonNull ConstraintLayout buttonContainer,
      @NonNull ConstraintLayout container, @NonNull TextView date,
      @NonNull LinearLayout downloadLayout, @NonNull ImageView downloadLogo,
      @NonNull TextView downloadText, @NonNull ImageView image, @NonNull CardView imageContainer,
      @NonNull RelativeLayout loadingView, @NonNull View overlay, @NonNull ImageView placeHolder,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ImageView redTriangle, @NonNull TextView redTriangleText,
      @NonNull LinearLayout removeItemContainer, @NonNull LinearLayout sommaireTitle,
      @NonNull Button subscribeButton, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarContainer,
      @NonNull TextView toolbarTitle, @NonNull TextView toping, @NonNull ImageView trashIcon,
      @NonNull TextView trashText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.buttonContainer = buttonContainer;
    this.container = container;
    this.date = date;
    this.downloadLayout = downloadLayout;
    this.downloadLogo = downloadLogo;
    this.downloadText = downloadText;
    this.image = image;
    this.imageContainer = imageContainer;
    this.loadingView = loadingView;
    this.overlay = overlay;
    this.placeHolder = placeHolder;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.redTriangle = redTriangle;
    this.redTriangleText = redTriangleText;
    this.removeItemContainer = removeItemContainer;
    this.sommaireTitle = sommaireTitle;
    this.subscribeButton = subscribeButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
    this.toping = toping;
    this.trashIcon = trashIcon;
    this.trashText = trashText;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to the swipe refresh layout, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent the inflater cannot build layout params
   * for the root, and the caller must add the returned root to a container itself.
   */
  @NonNull
  public static FragmentSubNewspaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build matching layout params. The inflater is
   * always told not to attach, and the add is done here afterwards, so attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static FragmentSubNewspaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sub_newspaper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every freshly inflated tree, so a layout missing any required id also fails
    // inside inflate.
    return bind(root);
  }

  /**
   * The root must be a SwipeRefreshLayout and must contain every id below. A view with the right
   * id but a different class fails with ClassCastException at its assignment, because the generic
   * lookup is cast to the declared type.
   */
  @NonNull
  public static FragmentSubNewspaperDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id lives outside the labelled block so its last value survives the break and reaches
    // getResourceName. Reaching the return means all 26 lookups found a view.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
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

      id = R.id.sommaireTitle;
      LinearLayout sommaireTitle = ViewBindings.findChildViewById(rootView, id);
      if (sommaireTitle == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // There is no lookup here: the root itself is the swipe refresh layout, so it is cast rather
      // than searched for among its children. The cast sits between lookups, so a root of another
      // type throws ClassCastException only after the 19 lookups before it have succeeded.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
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

      // The root is cast again for the rootView field, so rootView and swipeRefreshLayout end up
      // as the same object.
      return new FragmentSubNewspaperDetailBinding((SwipeRefreshLayout) rootView, backIcon,
          buttonContainer, container, date, downloadLayout, downloadLogo, downloadText, image,
          imageContainer, loadingView, overlay, placeHolder, progressBar, recyclerView, redTriangle,
          redTriangleText, removeItemContainer, sommaireTitle, subscribeButton, swipeRefreshLayout,
          title, toolbar, toolbarContainer, toolbarTitle, toping, trashIcon, trashText);
    }
    // getResourceName gives the full name, for example "com.ixvanex.live:id/back_icon", so the
    // message names the exact missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // If toolbar were the first absent view, the message would read "Missing required view with
    // ID: com.ixvanex.live:id/toolbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
