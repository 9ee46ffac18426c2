/*
 * Binds an article header that pairs an ArticleHeaderTextsView with a caption TextView and a prime
 * ImageView under a ConstraintLayout root. bind resolves the three children in order and throws on
 * the first missing id with its resource name. Otherwise it returns a holder whose public fields
 * are final.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.article.view.ArticleHeaderTextsView;

public final class ArticleHeaderWithCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup is generic and casts to the declared type, so a view of some other class at
   * article_header_without_image would fail with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final ArticleHeaderTextsView articleHeaderWithoutImage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView primeImage;

  private ArticleHeaderWithCaptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleHeaderTextsView articleHeaderWithoutImage, @NonNull TextView captionText,
      @NonNull ImageView primeImage) {
    this.rootView = rootView;
    this.articleHeaderWithoutImage = articleHeaderWithoutImage;
    this.captionText = captionText;
    this.primeImage = primeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeaderWithCaptionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the break leaves it at the failing view; for
    // example, caption_text when only the caption is absent.
    missingId: {
      id = R.id.article_header_without_image;
      ArticleHeaderTextsView articleHeaderWithoutImage =
          ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderWithoutImage == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.prime_image;
      ImageView primeImage = ViewBindings.findChildViewById(rootView, id);
      if (primeImage == null) {
        break missingId;
      }

      return new ArticleHeaderWithCaptionBinding((ConstraintLayout) rootView,
          articleHeaderWithoutImage, captionText, primeImage);
    }
    // getResourceName maps the failing id to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
