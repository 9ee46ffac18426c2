/*
 * Binds a ConstraintLayout root with one text view and two plain views used as bottom and top
 * separators. bind finds them by id in the order text, bottom, top, and throws a
 * NullPointerException that names the first one absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.base.view.OrTextView;

public final class ArticleSeparatorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OrTextView articleNativeText;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final View topSeparator;

  private ArticleSeparatorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrTextView articleNativeText, @NonNull View bottomSeparator,
      @NonNull View topSeparator) {
    this.rootView = rootView;
    this.articleNativeText = articleNativeText;
    this.bottomSeparator = bottomSeparator;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleSeparatorsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Reordering these checks changes which id is reported when a layout is missing more than
      // one of the three views.
      id = R.id.article_native_text;
      OrTextView articleNativeText = ViewBindings.findChildViewById(rootView, id);
      if (articleNativeText == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      // The root is cast only here, after the lookups, so a root of the wrong type yields
      // ClassCastException rather than the missing-view exception.
      return new ArticleSeparatorsBinding((ConstraintLayout) rootView, articleNativeText,
          bottomSeparator, topSeparator);
    }
    // id is the last value assigned before the break, so it identifies exactly the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
