/*
 * Gives typed access to the groupie_item_dividend_row layout: a ConstraintLayout root with two
 * DefaultRowCellView children. Both inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the two cells in order and throws if either is missing, so a returned
 * binding always holds both.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.DefaultRowCellView;

public final class GroupieItemDividendRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultRowCellView groupieItemDividendRowDividend;

  @NonNull
  public final DefaultRowCellView groupieItemDividendRowDividendType;

  private GroupieItemDividendRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultRowCellView groupieItemDividendRowDividend,
      @NonNull DefaultRowCellView groupieItemDividendRowDividendType) {
    this.rootView = rootView;
    this.groupieItemDividendRowDividend = groupieItemDividendRowDividend;
    this.groupieItemDividendRowDividendType = groupieItemDividendRowDividendType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemDividendRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to build layout params from, so
    // the caller must add the view to a container that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemDividendRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToParent false, so it returns the row root itself;
    // adding the root to the parent happens on the next line, and passing true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.groupie_item_dividend_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemDividendRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in order and stop at the first null; if only the type cell is absent, id
    // holds groupie_item_dividend_row_dividend_type when the break runs, and that id is what gets
    // reported.
    missingId: {
      id = R.id.groupie_item_dividend_row_dividend;
      DefaultRowCellView groupieItemDividendRowDividend = ViewBindings.findChildViewById(rootView, id);
      if (groupieItemDividendRowDividend == null) {
        break missingId;
      }

      id = R.id.groupie_item_dividend_row_dividend_type;
      DefaultRowCellView groupieItemDividendRowDividendType = ViewBindings.findChildViewById(rootView, id);
      if (groupieItemDividendRowDividendType == null) {
        break missingId;
      }

      return new GroupieItemDividendRowBinding((ConstraintLayout) rootView,
          groupieItemDividendRowDividend, groupieItemDividendRowDividendType);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
