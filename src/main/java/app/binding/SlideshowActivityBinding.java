/*
 * Binds a slideshow screen layout: caption text, close button, image RecyclerView and title under
 * a ConstraintLayout root. The one-argument inflate forwards to the three-argument form with no
 * parent. That form inflates the layout, optionally attaches it, and hands the new root to bind,
 * which resolves the four children or throws naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;

public final class SlideshowActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RecyclerView imagesRecycler;

  @NonNull
  public final TextView title;

  private SlideshowActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView captionText, @NonNull AppCompatImageView closeButton,
      @NonNull RecyclerView imagesRecycler, @NonNull TextView title) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.closeButton = closeButton;
    this.imagesRecycler = imagesRecycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideshowActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root receives no layout params from a
    // parent, and the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideshowActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params from parent
    // while the addView is left to the explicit step below.
    View root = inflater.inflate(R.layout.or_slideshow_activity, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is caption, close button, recycler, then title. The first null breaks out
   * with id still set to that view's id; for example, close_button is reported when only the
   * button is missing.
   */
  @NonNull
  public static SlideshowActivityBinding bind(@NonNull View rootView) {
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

      id = R.id.images_recycler;
      RecyclerView imagesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // gives ClassCastException here.
      return new SlideshowActivityBinding((ConstraintLayout) rootView, captionText, closeButton,
          imagesRecycler, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
