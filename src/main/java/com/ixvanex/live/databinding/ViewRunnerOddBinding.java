/*
 * Binds the runner odd layout: a ConstraintLayout root containing three image views, a background
 * view and a text view for the odd value. The root is also exposed as the oddView field, which is
 * taken by cast rather than searched for. inflate can leave the root detached or add it to a
 * parent after inflation. bind fails at the first child id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class ViewRunnerOddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView oddArrow;

  @NonNull
  public final ImageView oddCircle;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout oddView;

  @NonNull
  public final View oddViewBackground;

  @NonNull
  public final TextView oddViewOddValue;

  @NonNull
  public final ImageView oddViewOperatorLogo;

  private ViewRunnerOddBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView oddArrow,
      @NonNull ImageView oddCircle, @NonNull ConstraintLayout oddView,
      @NonNull View oddViewBackground, @NonNull TextView oddViewOddValue,
      @NonNull ImageView oddViewOperatorLogo) {
    this.rootView = rootView;
    this.oddArrow = oddArrow;
    this.oddCircle = oddCircle;
    this.oddView = oddView;
    this.oddViewBackground = oddViewBackground;
    this.oddViewOddValue = oddViewOddValue;
    this.oddViewOperatorLogo = oddViewOperatorLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRunnerOddBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRunnerOddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false keeps attachment under this method's control, while parent still
    // provides layout parameters.
    View root = inflater.inflate(R.layout.view_runner_odd, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRunnerOddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.odd_arrow;
      ImageView oddArrow = ViewBindings.findChildViewById(rootView, id);
      if (oddArrow == null) {
        break missingId;
      }

      id = R.id.odd_circle;
      ImageView oddCircle = ViewBindings.findChildViewById(rootView, id);
      if (oddCircle == null) {
        break missingId;
      }

      // The cast comes after odd_arrow and odd_circle are found, so a missing arrow is reported
      // before a wrong root type could throw ClassCastException.
      ConstraintLayout oddView = (ConstraintLayout) rootView;

      id = R.id.odd_view_background;
      View oddViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (oddViewBackground == null) {
        break missingId;
      }

      id = R.id.odd_view_odd_value;
      TextView oddViewOddValue = ViewBindings.findChildViewById(rootView, id);
      if (oddViewOddValue == null) {
        break missingId;
      }

      id = R.id.odd_view_operator_logo;
      ImageView oddViewOperatorLogo = ViewBindings.findChildViewById(rootView, id);
      if (oddViewOperatorLogo == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and oddView end up referring to the
      // same ConstraintLayout.
      return new ViewRunnerOddBinding((ConstraintLayout) rootView, oddArrow, oddCircle, oddView,
          oddViewBackground, oddViewOddValue, oddViewOperatorLogo);
    }
    // Produces the resource name of the missing view, e.g.
    // "com.ixvanex.live:id/odd_view_operator_logo", for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
