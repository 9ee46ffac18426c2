/*
 * Gives typed access to the view_header_perf_details layout, a ConstraintLayout root holding four
 * TextViews that callers reach through final fields instead of repeated id lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves every child once and throws
 * with the resource name of the first one it cannot find. It also accepts a tree inflated
 * elsewhere.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewHeaderPerfDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView caraList1;

  @NonNull
  public final TextView caraList2;

  @NonNull
  public final TextView raceDate;

  @NonNull
  public final TextView raceName;

  private ViewHeaderPerfDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView caraList1, @NonNull TextView caraList2, @NonNull TextView raceDate,
      @NonNull TextView raceName) {
    this.rootView = rootView;
    this.caraList1 = caraList1;
    this.caraList2 = caraList2;
    this.raceDate = raceDate;
    this.raceName = raceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderPerfDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build LayoutParams for the root, so the root's
    // layout_width and layout_height from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderPerfDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than the parent, while
    // parent still supplies matching LayoutParams; attachToParent true needs a non-null parent,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.view_header_perf_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderPerfDetailsBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error path below with its id.
    int id;
    missingId: {
      id = R.id.cara_list_1;
      TextView caraList1 = ViewBindings.findChildViewById(rootView, id);
      if (caraList1 == null) {
        break missingId;
      }

      id = R.id.cara_list_2;
      TextView caraList2 = ViewBindings.findChildViewById(rootView, id);
      if (caraList2 == null) {
        break missingId;
      }

      id = R.id.race_date;
      TextView raceDate = ViewBindings.findChildViewById(rootView, id);
      if (raceDate == null) {
        break missingId;
      }

      id = R.id.race_name;
      TextView raceName = ViewBindings.findChildViewById(rootView, id);
      if (raceName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a tree with another root type fails
      // here with ClassCastException.
      return new ViewHeaderPerfDetailsBinding((ConstraintLayout) rootView, caraList1, caraList2,
          raceDate, raceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
