/*
 * Binds a ConstraintLayout root that holds a text view and a separator view. The root is exposed
 * twice: as the private rootView behind getRoot, and as the public constraint field. bind checks
 * the text id first and the separator id second.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.base.view.OrTextView;

public final class ArticleNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OrTextView articleNativeText;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View noteSeparator;

  private ArticleNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrTextView articleNativeText, @NonNull ConstraintLayout constraint,
      @NonNull View noteSeparator) {
    this.rootView = rootView;
    this.articleNativeText = articleNativeText;
    this.constraint = constraint;
    this.noteSeparator = noteSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_native_text;
      OrTextView articleNativeText = ViewBindings.findChildViewById(rootView, id);
      if (articleNativeText == null) {
        break missingId;
      }

      // constraint is taken from the root by a cast, not by an id lookup, so it is always the same
      // object as rootView. The cast throws ClassCastException for any other root type, before
      // either the break path or the return is reached.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.note_separator;
      View noteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (noteSeparator == null) {
        break missingId;
      }

      return new ArticleNoteBinding((ConstraintLayout) rootView, articleNativeText, constraint,
          noteSeparator);
    }
    // id still holds whichever required lookup last failed, either article_native_text or
    // note_separator, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
