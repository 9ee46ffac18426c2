/*
 * Holds the single ArticleHeaderTextsView found under article_header_without_image inside a
 * ConstraintLayout root. bind finds that one child or throws a NullPointerException carrying the
 * id's resource name, and getRoot returns the view passed to bind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.article.view.ArticleHeaderTextsView;

public final class ArticleHeaderTextsOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArticleHeaderTextsView articleHeaderWithoutImage;

  private ArticleHeaderTextsOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleHeaderTextsView articleHeaderWithoutImage) {
    this.rootView = rootView;
    this.articleHeaderWithoutImage = articleHeaderWithoutImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeaderTextsOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is checked, so a failure always names article_header_without_image.
      id = R.id.article_header_without_image;
      ArticleHeaderTextsView articleHeaderWithoutImage =
          ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderWithoutImage == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root of another type surfaces as
      // ClassCastException here.
      return new ArticleHeaderTextsOnlyBinding((ConstraintLayout) rootView,
          articleHeaderWithoutImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
