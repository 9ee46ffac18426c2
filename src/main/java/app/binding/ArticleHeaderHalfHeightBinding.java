/*
 * Binds the ten child views of the half-height article header (title, subtitle, rubric and
 * surtitle text, the rubric layout and barrier, the time icon, the time-and-author text and group,
 * and a hidden author text) onto one object. Unlike a fragment binding, its root is the parent
 * ViewGroup: inflate adds the layout's views straight into parent and then binds parent, while
 * bind may be called on any view that already contains those children. bind checks the ids in a
 * fixed order and fails on the first one it cannot find, so a returned binding has every field
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.ui.text.WrapContentWidthTextView;

public final class ArticleHeaderHalfHeightBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the parent, not a view created
   * by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView articleHeaderAuthorTextInvisible;

  @NonNull
  public final WrapContentWidthTextView articleHeaderRubric;

  @NonNull
  public final ConstraintLayout articleHeaderRubricLayout;

  @NonNull
  public final Barrier articleHeaderRubricSurtitle;

  @NonNull
  public final TextView articleHeaderSubtitle;

  @NonNull
  public final WrapContentWidthTextView articleHeaderSurtitle;

  @NonNull
  public final Group articleHeaderTimeAndAuthorGroup;

  @NonNull
  public final TextView articleHeaderTimeAndAuthorText;

  @NonNull
  public final ImageView articleHeaderTimeIcon;

  @NonNull
  public final TextView articleHeaderTitle;

  private ArticleHeaderHalfHeightBinding(@NonNull View rootView,
      @NonNull TextView articleHeaderAuthorTextInvisible,
      @NonNull WrapContentWidthTextView articleHeaderRubric,
      @NonNull ConstraintLayout articleHeaderRubricLayout,
      @NonNull Barrier articleHeaderRubricSurtitle, @NonNull TextView articleHeaderSubtitle,
      @NonNull WrapContentWidthTextView articleHeaderSurtitle,
      @NonNull Group articleHeaderTimeAndAuthorGroup,
      @NonNull TextView articleHeaderTimeAndAuthorText, @NonNull ImageView articleHeaderTimeIcon,
      @NonNull TextView articleHeaderTitle) {
    this.rootView = rootView;
    this.articleHeaderAuthorTextInvisible = articleHeaderAuthorTextInvisible;
    this.articleHeaderRubric = articleHeaderRubric;
    this.articleHeaderRubricLayout = articleHeaderRubricLayout;
    this.articleHeaderRubricSurtitle = articleHeaderRubricSurtitle;
    this.articleHeaderSubtitle = articleHeaderSubtitle;
    this.articleHeaderSurtitle = articleHeaderSurtitle;
    this.articleHeaderTimeAndAuthorGroup = articleHeaderTimeAndAuthorGroup;
    this.articleHeaderTimeAndAuthorText = articleHeaderTimeAndAuthorText;
    this.articleHeaderTimeIcon = articleHeaderTimeIcon;
    this.articleHeaderTitle = articleHeaderTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeaderHalfHeightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent is rejected here with a
    // message naming the argument rather than failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the following bind
    // searches parent for them.
    inflater.inflate(R.layout.or_article_header_half_height, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleHeaderHalfHeightBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in this labeled block; the first one that returns null breaks out with id
    // left pointing at it, and the rest are skipped. For example, if only article_header_time_icon
    // is absent, the first eight checks pass, id becomes R.id.article_header_time_icon, and the
    // exception below reports that name.
    missingId: {
      id = R.id.article_header_author_text_invisible;
      TextView articleHeaderAuthorTextInvisible = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderAuthorTextInvisible == null) {
        break missingId;
      }

      id = R.id.article_header_rubric;
      WrapContentWidthTextView articleHeaderRubric = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderRubric == null) {
        break missingId;
      }

      id = R.id.article_header_rubric_layout;
      ConstraintLayout articleHeaderRubricLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderRubricLayout == null) {
        break missingId;
      }

      // The barrier is looked up like the other views, so the layout must give it this id as well.
      id = R.id.article_header_rubric_surtitle;
      Barrier articleHeaderRubricSurtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderRubricSurtitle == null) {
        break missingId;
      }

      id = R.id.article_header_subtitle;
      TextView articleHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.article_header_surtitle;
      WrapContentWidthTextView articleHeaderSurtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderSurtitle == null) {
        break missingId;
      }

      id = R.id.article_header_time_and_author_group;
      Group articleHeaderTimeAndAuthorGroup = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTimeAndAuthorGroup == null) {
        break missingId;
      }

      id = R.id.article_header_time_and_author_text;
      TextView articleHeaderTimeAndAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTimeAndAuthorText == null) {
        break missingId;
      }

      id = R.id.article_header_time_icon;
      ImageView articleHeaderTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTimeIcon == null) {
        break missingId;
      }

      id = R.id.article_header_title;
      TextView articleHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTitle == null) {
        break missingId;
      }

      // rootView is stored as a plain View, so no layout type is required of the root here, unlike
      // the bindings that cast it.
      return new ArticleHeaderHalfHeightBinding((View) rootView, articleHeaderAuthorTextInvisible,
          articleHeaderRubric, articleHeaderRubricLayout, articleHeaderRubricSurtitle,
          articleHeaderSubtitle, articleHeaderSurtitle, articleHeaderTimeAndAuthorGroup,
          articleHeaderTimeAndAuthorText, articleHeaderTimeIcon, articleHeaderTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message; this line is
    // reached only through one of the breaks above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
