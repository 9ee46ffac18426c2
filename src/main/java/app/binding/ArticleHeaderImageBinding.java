/*
 * Binds an article header with an ArticleHeaderHalfHeightTextsView and a prime ImageView under a
 * ConstraintLayout root. bind looks up the text block first and the image second, and throws with
 * the resource name of the first one missing. Otherwise it returns a holder whose getRoot is the
 * given root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.article.view.ArticleHeaderHalfHeightTextsView;

public final class ArticleHeaderImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArticleHeaderHalfHeightTextsView articleHeaderWithoutImage;

  @NonNull
  public final ImageView primeImage;

  private ArticleHeaderImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleHeaderHalfHeightTextsView articleHeaderWithoutImage,
      @NonNull ImageView primeImage) {
    this.rootView = rootView;
    this.articleHeaderWithoutImage = articleHeaderWithoutImage;
    this.primeImage = primeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeaderImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any null lookup jump to the shared error path while id still holds
    // the failing id; for example, id is prime_image when only the image is absent.
    missingId: {
      id = R.id.article_header_without_image;
      ArticleHeaderHalfHeightTextsView articleHeaderWithoutImage =
          ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderWithoutImage == null) {
        break missingId;
      }

      id = R.id.prime_image;
      ImageView primeImage = ViewBindings.findChildViewById(rootView, id);
      if (primeImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found.
      return new ArticleHeaderImageBinding((ConstraintLayout) rootView, articleHeaderWithoutImage,
          primeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
