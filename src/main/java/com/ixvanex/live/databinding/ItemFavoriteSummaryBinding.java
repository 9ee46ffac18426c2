/*
 * Binds the item_favorite_summary layout, a LinearLayout root with a count text, an icon, a
 * progress bar and a title. inflate builds the tree and passes its root to bind. bind looks up the
 * four children in the order count, icon, loader, title, and throws naming the first one absent,
 * so every field of a returned binding is non-null.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ItemFavoriteSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView favoriteCount;

  @NonNull
  public final ImageView favoriteIcon;

  /**
   * Typed as ProgressBar, so the loader id must refer to a ProgressBar or one of its subclasses,
   * or the lookup assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView summaryTitle;

  private ItemFavoriteSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView favoriteCount, @NonNull ImageView favoriteIcon,
      @NonNull ProgressBar loader, @NonNull TextView summaryTitle) {
    this.rootView = rootView;
    this.favoriteCount = favoriteCount;
    this.favoriteIcon = favoriteIcon;
    this.loader = loader;
    this.summaryTitle = summaryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root proper layout params while still
    // returning the root itself; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_favorite_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteSummaryBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, once the block is left early, it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.favorite_count;
      TextView favoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCount == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.summary_title;
      TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, unlike the ConstraintLayout roots of the row bindings,
      // so the layout's top element must be a LinearLayout.
      return new ItemFavoriteSummaryBinding((LinearLayout) rootView, favoriteCount, favoriteIcon,
          loader, summaryTitle);
    }
    // Example: if favorite_count and favorite_icon are found but loader is not, the message names
    // loader and summary_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
