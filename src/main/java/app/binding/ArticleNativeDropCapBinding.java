/*
 * Binds a layout whose ConstraintLayout root holds one DropCapView under
 * article_native_drop_cap_text, exposed as dropCapText. bind fails with a NullPointerException
 * naming that id when the view is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.base.view.DropCapView;

public final class ArticleNativeDropCapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DropCapView dropCapText;

  private ArticleNativeDropCapBinding(@NonNull ConstraintLayout rootView,
      @NonNull DropCapView dropCapText) {
    this.rootView = rootView;
    this.dropCapText = dropCapText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleNativeDropCapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_native_drop_cap_text;
      // The search covers the root's descendants, not the root itself, so the DropCapView cannot
      // be the root view.
      DropCapView dropCapText = ViewBindings.findChildViewById(rootView, id);
      if (dropCapText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only once the child has been found.
      return new ArticleNativeDropCapBinding((ConstraintLayout) rootView, dropCapText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
