/*
 * Wraps a ConstraintLayout root that holds an image view and a caption text view, and gives typed
 * access to both. The static bind looks up each child by id in a fixed order and builds the
 * binding only when both are found; otherwise it throws.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.base.view.OrTextView;

public final class ArticleImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final OrTextView imageCaption;

  private ArticleImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView articleImage,
      @NonNull OrTextView imageCaption) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.imageCaption = imageCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleImageBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so that after a break the failure message names the first view
    // found missing.
    int id;
    missingId: {
      id = R.id.articleImage;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.imageCaption;
      OrTextView imageCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, and it throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ArticleImageBinding((ConstraintLayout) rootView, articleImage, imageCaption);
    }
    // Reached only through a break, because the success path returns inside the block; the numeric
    // id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
