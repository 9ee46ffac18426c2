/*
 * Binds a ConstraintLayout root holding one ZoomView. inflate creates it from
 * or_zoomable_image_view, adds it to the parent if asked, and hands it to bind. bind throws a
 * NullPointerException naming imageView if that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.zoom.view.ZoomView;

public final class ZoomableImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ZoomView imageView;

  private ZoomableImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ZoomView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomableImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is required here, unlike in the activity binding, so layout params always come from
    // it even when the view is not attached.
    View root = inflater.inflate(R.layout.or_zoomable_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomableImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ZoomView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when imageView is found; a non-ConstraintLayout root then throws
      // ClassCastException.
      return new ZoomableImageViewBinding((ConstraintLayout) rootView, imageView);
    }
    // With a single lookup, the only id this can name is imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
