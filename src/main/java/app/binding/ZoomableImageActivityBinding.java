/*
 * Binds the zoomable-image screen: a ConstraintLayout root holding a caption text view, a close
 * button image and a ZoomView. Two inflate overloads create the view from
 * or_zoomable_image_activity, and the shorter one inflates with no parent. bind looks up caption,
 * close button and image in that order, and throws a NullPointerException naming the first id
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.zoom.view.ZoomView;

public final class ZoomableImageActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ZoomView imageView;

  private ZoomableImageActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView captionText, @NonNull AppCompatImageView closeButton,
      @NonNull ZoomView imageView) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.closeButton = closeButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomableImageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the view is created standalone, without layout params
    // from a parent and without being added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomableImageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params during inflation even though attach is
    // false; the view is added separately below.
    View root = inflater.inflate(R.layout.or_zoomable_image_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the one-argument overload never
      // reaches this line because it passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomableImageActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ZoomView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast runs only after all three lookups have
      // succeeded.
      return new ZoomableImageActivityBinding((ConstraintLayout) rootView, captionText, closeButton,
          imageView);
    }
    // The named id is caption_text, close_button or imageView, whichever lookup came first in
    // finding nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
