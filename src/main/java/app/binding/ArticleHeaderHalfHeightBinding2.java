/*
 * Wraps a header layout rooted in a FrameLayout and holds typed references to its arrow, text
 * block, logo and prime image. The static bind method finds each child by id and stops at the
 * first one that is absent, reporting it by resource name. Otherwise it builds an immutable
 * holder, and getRoot returns the view that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.article.view.ArticleHeaderHalfHeightTextsView;

public final class ArticleHeaderHalfHeightBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ArticleHeaderHalfHeightTextsView articleHeaderWithoutImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView primeImage;

  private ArticleHeaderHalfHeightBinding2(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull ArticleHeaderHalfHeightTextsView articleHeaderWithoutImage,
      @NonNull ImageView logoImage, @NonNull ImageView primeImage) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.articleHeaderWithoutImage = articleHeaderWithoutImage;
    this.logoImage = logoImage;
    this.primeImage = primeImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the four children in a fixed order. The id variable always holds the id being tried,
   * so after a break it names the missing view; for example, it names prime_image when only that
   * view is absent.
   */
  @NonNull
  public static ArticleHeaderHalfHeightBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.article_header_without_image;
      ArticleHeaderHalfHeightTextsView articleHeaderWithoutImage =
          ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderWithoutImage == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.prime_image;
      ImageView primeImage = ViewBindings.findChildViewById(rootView, id);
      if (primeImage == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a FrameLayout fails
      // here with ClassCastException rather than the missing-view error.
      return new ArticleHeaderHalfHeightBinding2((FrameLayout) rootView, arrow,
          articleHeaderWithoutImage, logoImage, primeImage);
    }
    // getResourceName turns the integer id into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
