/*
 * Binds a FrameLayout root whose subtree holds a RecyclerView, a ConstraintLayout and a separator
 * view. bind checks the ids in the order recycler, constraint, separator, and stops at the first
 * one absent. When a layout lacks several of them, only the earliest in that order is reported.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;

public final class ArticleSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView articleNativeSectionRecycler;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final View separator;

  private ArticleSectionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView articleNativeSectionRecycler, @NonNull ConstraintLayout constraint,
      @NonNull View separator) {
    this.rootView = rootView;
    this.articleNativeSectionRecycler = articleNativeSectionRecycler;
    this.constraint = constraint;
    this.separator = separator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_native_section_recycler;
      RecyclerView articleNativeSectionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articleNativeSectionRecycler == null) {
        break missingId;
      }

      // Here constraint is a descendant found by id, not the root, so it is a different object
      // from the FrameLayout returned by getRoot.
      id = R.id.constraint;
      ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw ClassCastException
      // after all three lookups have succeeded.
      return new ArticleSectionBinding((FrameLayout) rootView, articleNativeSectionRecycler,
          constraint, separator);
    }
    // The exception text carries the resource name of the missing id, not its number, which makes
    // the failing layout easier to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
