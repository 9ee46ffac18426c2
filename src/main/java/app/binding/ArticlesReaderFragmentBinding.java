/*
 * Binds the articles reader screen. Its ConstraintLayout root holds an app-bar spacer, an inner
 * constraint layout, the article list, a fallback view, a progress bar, the empty-state group with
 * its image and text, and a toolbar whose own views are wrapped in a nested SummaryToolbarBinding.
 * inflate creates the layout detached, optionally adds it to the parent, and passes the new root
 * to bind. bind looks up nine ids in order and stops at the first missing one; the object is built
 * only when all are present and the toolbar has been bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.base.view.OrFallbackView;

public final class ArticlesReaderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appBarSpace;

  @NonNull
  public final ConstraintLayout articlesConstraint;

  @NonNull
  public final RecyclerView articlesRecycler;

  @NonNull
  public final OrFallbackView fallbackView;

  @NonNull
  public final Group noArticlesGroup;

  @NonNull
  public final ImageView noArticlesImage;

  @NonNull
  public final TextView noArticlesText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the nested binding built from the view with id toolbar, not that view itself.
   */
  @NonNull
  public final SummaryToolbarBinding toolbar;

  private ArticlesReaderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View appBarSpace, @NonNull ConstraintLayout articlesConstraint,
      @NonNull RecyclerView articlesRecycler, @NonNull OrFallbackView fallbackView,
      @NonNull Group noArticlesGroup, @NonNull ImageView noArticlesImage,
      @NonNull TextView noArticlesText, @NonNull ProgressBar progressBar,
      @NonNull SummaryToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBarSpace = appBarSpace;
    this.articlesConstraint = articlesConstraint;
    this.articlesRecycler = articlesRecycler;
    this.fallbackView = fallbackView;
    this.noArticlesGroup = noArticlesGroup;
    this.noArticlesImage = noArticlesImage;
    this.noArticlesText = noArticlesText;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlesReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned root is the layout's own ConstraintLayout, which bind
    // casts; attaching is left to the addView call, which fails with NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.or_articles_reader_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticlesReaderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarSpace;
      View appBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (appBarSpace == null) {
        break missingId;
      }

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

      id = R.id.fallback_view;
      OrFallbackView fallbackView = ViewBindings.findChildViewById(rootView, id);
      if (fallbackView == null) {
        break missingId;
      }

      // This lookup uses R.id.no_articles_group_ids, so a layout change to that id must be matched
      // here.
      id = R.id.no_articles_group_ids;
      Group noArticlesGroup = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesGroup == null) {
        break missingId;
      }

      id = R.id.no_articles_image;
      ImageView noArticlesImage = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesImage == null) {
        break missingId;
      }

      id = R.id.no_articles_text;
      TextView noArticlesText = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View because only its presence is checked here; its
      // children are resolved by SummaryToolbarBinding.bind on the next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the outer object is created, so anything it throws propagates
      // out of this method and no binding is returned.
      SummaryToolbarBinding binding_toolbar = SummaryToolbarBinding.bind(toolbar);

      return new ArticlesReaderFragmentBinding((ConstraintLayout) rootView, appBarSpace,
          articlesConstraint, articlesRecycler, fallbackView, noArticlesGroup, noArticlesImage,
          noArticlesText, progressBar, binding_toolbar);
    }
    // If the lookup of R.id.toolbar failed, id still holds that value, so the message names the
    // toolbar rather than any of its children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
