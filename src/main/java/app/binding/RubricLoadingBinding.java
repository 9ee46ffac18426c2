/*
 * Binds a loading layout whose root is a ShimmerFrameLayout containing one child with id
 * rubric_loading. bind finds that child or throws naming its id, and getRoot returns the root as a
 * ShimmerFrameLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.base.view.shimer.ShimmerFrameLayout;

public final class RubricLoadingBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View rubricLoading;

  private RubricLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View rubricLoading) {
    this.rootView = rootView;
    this.rubricLoading = rubricLoading;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RubricLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rubric_loading;
      // The child is typed only as View, so any widget class may carry this id.
      View rubricLoading = ViewBindings.findChildViewById(rootView, id);
      if (rubricLoading == null) {
        break missingId;
      }

      // A root that is not a ShimmerFrameLayout fails here with ClassCastException.
      return new RubricLoadingBinding((ShimmerFrameLayout) rootView, rubricLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
