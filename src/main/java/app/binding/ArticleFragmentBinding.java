/*
 * Wraps the article layout's root ConstraintLayout, an inner ConstraintLayout and a RecyclerView
 * in a binding, either by inflating the layout or by binding an existing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;

public final class ArticleFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout articlesConstraint;

  @NonNull
  public final RecyclerView articlesRecycler;

  private ArticleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout articlesConstraint, @NonNull RecyclerView articlesRecycler) {
    this.rootView = rootView;
    this.articlesConstraint = articlesConstraint;
    this.articlesRecycler = articlesRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root; the optional
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.or_article_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the constructor to the throw, with id set to the view that was not
    // found; for instance, if articles_recycler is missing, id is R.id.articles_recycler and its
    // resource name goes into the message.
    missingId: {
      id = R.id.articles_constraint;
      ConstraintLayout articlesConstraint = ViewBindings.findChildViewById(rootView, id);
      if (articlesConstraint == null) {
        break missingId;
      }

      id = R.id.articles_recycler;
      RecyclerView articlesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecycler == null) {
        break missingId;
      }

      // Casting rootView requires the bound view itself to be a ConstraintLayout.
      return new ArticleFragmentBinding((ConstraintLayout) rootView, articlesConstraint,
          articlesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
