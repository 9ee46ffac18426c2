/*
 * Gives typed access to the views of the fragment_daily layout, whose root is a
 * SwipeRefreshLayout. inflate creates the tree and passes its root to bind. bind looks up 22 child
 * views by id in a fixed order, takes the SwipeRefreshLayout from the root by cast, and passes all
 * of them to the private constructor. Each public field is therefore set exactly once and is never
 * null on a built instance. The first id in lookup order that has no matching view stops the
 * process and raises a NullPointerException carrying that id's resource name.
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

/**
 * Instances exist only through bind. The inflate methods are conveniences that end by calling
 * bind.
 */
public final class FragmentDailyBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. The same object is also published through the
   * swipeRefreshLayout field.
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

  /**
   * Typed as the app's EmptyView, so the view found at R.id.loaderView must be that type. It is a
   * different view from loadingView, which is found by its own id and has the type RelativeLayout.
   */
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
   * This is the root itself, not a child. bind sets it by casting rootView, so it is always
   * identical to what getRoot returns.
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
   * Takes 24 view references in the same order as the fields and assigns them unchanged. A new
   * layout view needs a matching field, a parameter, an assignment here, a lookup in bind, and a
   * slot in bind's constructor call, all kept in that order.
   */
  private FragmentDailyBinding(@NonNull SwipeRefreshLayout rootView,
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
   * The return type is narrowed to SwipeRefreshLayout, so callers can use the refresh API on the
   * root without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with a null parent and no attaching, so the root gets no
   * LayoutParams from a parent.
   */
  @NonNull
  public static FragmentDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent. The parent is still passed so that the root's layout attributes become LayoutParams
    // suited to that parent.
    View root = inflater.inflate(R.layout.fragment_daily, parent, false);
    // Attaching is done by hand. A true flag combined with a null parent ends in a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent at this point, so a failure in bind leaves it attached.
    return bind(root);
  }

  @NonNull
  public static FragmentDailyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is assigned before the lookup so that a break leaves it set to the view that was
      // not found. If date were the missing view, id would end as R.id.date and the message would
      // name that resource.
      id = R.id.buttonContainer;
      // findChildViewById returns null when no view below rootView has this id. The generic result
      // is cast to ConstraintLayout on assignment, so a view of the wrong type fails with a
      // ClassCastException instead.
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

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The id is newspaper_container while the field is newspaperContainer. A rename in the
      // layout must change this id reference, but the field name can stay as it is.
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

      // Obtained by casting the root, not by a lookup, and id is left unchanged because this view
      // cannot be absent. The cast throws a ClassCastException if the layout root is not a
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

      // Reached only when every lookup above found its view. The root appears twice in the
      // argument list: first as rootView and again as swipeRefreshLayout.
      return new FragmentDailyBinding((SwipeRefreshLayout) rootView, buttonContainer, date,
          downloadLayout, downloadLogo, downloadText, image, imageContainer, loaderView,
          loadingView, newspaperContainer, overlay, placeHolder, progressBar, recyclerView,
          redTriangle, redTriangleText, removeItemContainer, subscribeButton, swipeRefreshLayout,
          toolbarContainer, toping, trashIcon, trashText);
    }
    // Converts the failed int id into its package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind without a binding. The message holds only the first missing id, so any later
    // missing views show up only after this one is added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
