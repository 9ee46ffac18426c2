/*
 * Binds the sub_detail_list_item layout: a ConstraintLayout root holding a RecyclerView for
 * articles, a label, a nested container and a separator. Both inflate overloads build the view
 * tree and end in bind, which can also wrap a view inflated elsewhere. bind resolves the four
 * children in field order and constructs the instance only when all are found.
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

public final class SubDetailListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView articlesRecyclerView;

  @NonNull
  public final TextView label;

  /**
   * This container is found by its own id lookup and is typed separately from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  /**
   * The separator is typed as a plain View, so only View members are available on it without a
   * cast.
   */
  @NonNull
  public final View separator;

  private SubDetailListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView articlesRecyclerView, @NonNull TextView label,
      @NonNull ConstraintLayout layoutContainer, @NonNull View separator) {
    this.rootView = rootView;
    this.articlesRecyclerView = articlesRecyclerView;
    this.label = label;
    this.layoutContainer = layoutContainer;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind receives the item root itself; when attachToParent
    // is true, it is added to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.sub_detail_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubDetailListItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the child that was missing. If
    // articlesRecyclerView and label resolve but layout_container does not, that is the id
    // reported, and separator is never searched.
    missingId: {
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

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast assumes the bound view's root is a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new SubDetailListItemBinding((ConstraintLayout) rootView, articlesRecyclerView, label,
          layoutContainer, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
