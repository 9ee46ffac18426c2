/*
 * Binds the text-size row's views (a bottom separator and three images for letter size, minus and
 * plus) over a view that has already been inflated, since only bind is offered.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;

public final class ArticlePersonalizeTextSizeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View articlePersonalizeTextSizeBottomSeparator;

  @NonNull
  public final AppCompatImageView letterSizeImage;

  @NonNull
  public final AppCompatImageView minusImage;

  @NonNull
  public final AppCompatImageView plusImage;

  /**
   * Only bind calls this constructor, after each argument has been checked for null.
   */
  private ArticlePersonalizeTextSizeBinding(@NonNull View rootView,
      @NonNull View articlePersonalizeTextSizeBottomSeparator,
      @NonNull AppCompatImageView letterSizeImage, @NonNull AppCompatImageView minusImage,
      @NonNull AppCompatImageView plusImage) {
    this.rootView = rootView;
    this.articlePersonalizeTextSizeBottomSeparator = articlePersonalizeTextSizeBottomSeparator;
    this.letterSizeImage = letterSizeImage;
    this.minusImage = minusImage;
    this.plusImage = plusImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlePersonalizeTextSizeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run separator, letter size, minus, plus; the first null leaves id on that view and
    // breaks to the throw, so with both minus_image and plus_image missing only minus_image is
    // named.
    missingId: {
      id = R.id.article_personalize_text_size_bottom_separator;
      View articlePersonalizeTextSizeBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (articlePersonalizeTextSizeBottomSeparator == null) {
        break missingId;
      }

      id = R.id.letter_size_image;
      AppCompatImageView letterSizeImage = ViewBindings.findChildViewById(rootView, id);
      if (letterSizeImage == null) {
        break missingId;
      }

      id = R.id.minus_image;
      AppCompatImageView minusImage = ViewBindings.findChildViewById(rootView, id);
      if (minusImage == null) {
        break missingId;
      }

      id = R.id.plus_image;
      AppCompatImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      return new ArticlePersonalizeTextSizeBinding((View) rootView,
          articlePersonalizeTextSizeBottomSeparator, letterSizeImage, minusImage, plusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
