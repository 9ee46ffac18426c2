/*
 * Gives typed access to the groupie_item_dividend_title layout: a ConstraintLayout root holding a
 * title TextView, a Guideline and an operator logo ImageView. The inflate overloads inflate the
 * layout, may add it to a parent, and then call bind. bind finds the three children in a fixed
 * order and throws on the first one it cannot find, so callers never get a binding with a null
 * field.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemDividendTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDividendTitle;

  @NonNull
  public final Guideline itemDividendTitleVerticalCenter;

  @NonNull
  public final ImageView operatorLogo;

  private GroupieItemDividendTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemDividendTitle, @NonNull Guideline itemDividendTitleVerticalCenter,
      @NonNull ImageView operatorLogo) {
    this.rootView = rootView;
    this.itemDividendTitle = itemDividendTitle;
    this.itemDividendTitleVerticalCenter = itemDividendTitleVerticalCenter;
    this.operatorLogo = operatorLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemDividendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached, so its layout params are resolved
    // only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemDividendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to the inflater so that the returned view is the
    // layout root; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.groupie_item_dividend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemDividendTitleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The Guideline is looked up like any other child and is just as required, even though it only
    // positions the title and logo; a layout without item_dividend_title_vertical_center makes
    // bind throw.
    missingId: {
      id = R.id.item_dividend_title;
      TextView itemDividendTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemDividendTitle == null) {
        break missingId;
      }

      id = R.id.item_dividend_title_vertical_center;
      Guideline itemDividendTitleVerticalCenter = ViewBindings.findChildViewById(rootView, id);
      if (itemDividendTitleVerticalCenter == null) {
        break missingId;
      }

      id = R.id.operator_logo;
      ImageView operatorLogo = ViewBindings.findChildViewById(rootView, id);
      if (operatorLogo == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a ConstraintLayout, so bind also fails with
      // ClassCastException if it is given a different root type.
      return new GroupieItemDividendTitleBinding((ConstraintLayout) rootView, itemDividendTitle,
          itemDividendTitleVerticalCenter, operatorLogo);
    }
    // At this point id holds the first id whose lookup returned null, and it becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
