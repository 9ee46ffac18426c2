/*
 * Binds the line-spacing row (a bottom separator, a separator between controls, and decrease and
 * increase images) onto public final fields, working only on a view that already exists, since no
 * inflate method is given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;

/**
 * Fields are assigned once in the constructor, so a binding keeps referring to the same views;
 * re-inflating the row needs a new bind call to reach the new views.
 */
public final class ArticlesPersonalizeLineSpacingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View articlesPersonalizeLineSpacingBottomSeparator;

  @NonNull
  public final AppCompatImageView decreaseLineSpacingImage;

  @NonNull
  public final AppCompatImageView increaseLineSpacingImage;

  @NonNull
  public final View lineSpacingSeparator;

  private ArticlesPersonalizeLineSpacingBinding(@NonNull View rootView,
      @NonNull View articlesPersonalizeLineSpacingBottomSeparator,
      @NonNull AppCompatImageView decreaseLineSpacingImage,
      @NonNull AppCompatImageView increaseLineSpacingImage, @NonNull View lineSpacingSeparator) {
    this.rootView = rootView;
    this.articlesPersonalizeLineSpacingBottomSeparator = articlesPersonalizeLineSpacingBottomSeparator;
    this.decreaseLineSpacingImage = decreaseLineSpacingImage;
    this.increaseLineSpacingImage = increaseLineSpacingImage;
    this.lineSpacingSeparator = lineSpacingSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlesPersonalizeLineSpacingBinding bind(@NonNull View rootView) {
    int id;
    // The checks follow the constructor's argument order; any null breaks out of the block with id
    // naming that view. For example, if decrease_line_spacing_image exists but
    // increase_line_spacing_image does not, id is R.id.increase_line_spacing_image when the
    // message is built.
    missingId: {
      id = R.id.articles_personalize_line_spacing_bottom_separator;
      View articlesPersonalizeLineSpacingBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (articlesPersonalizeLineSpacingBottomSeparator == null) {
        break missingId;
      }

      id = R.id.decrease_line_spacing_image;
      AppCompatImageView decreaseLineSpacingImage = ViewBindings.findChildViewById(rootView, id);
      if (decreaseLineSpacingImage == null) {
        break missingId;
      }

      id = R.id.increase_line_spacing_image;
      AppCompatImageView increaseLineSpacingImage = ViewBindings.findChildViewById(rootView, id);
      if (increaseLineSpacingImage == null) {
        break missingId;
      }

      id = R.id.line_spacing_separator;
      View lineSpacingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingSeparator == null) {
        break missingId;
      }

      // No cast is made here, so binding does not depend on the concrete type of rootView as long
      // as the four children are found under it.
      return new ArticlesPersonalizeLineSpacingBinding((View) rootView,
          articlesPersonalizeLineSpacingBottomSeparator, decreaseLineSpacingImage,
          increaseLineSpacingImage, lineSpacingSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
