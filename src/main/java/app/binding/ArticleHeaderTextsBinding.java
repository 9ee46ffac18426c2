/*
 * Holds typed references to the views of an article header text block: rubric and surtitle, title,
 * subtitle, a time icon with its time-and-author text, an invisible author text, and the
 * ConstraintLayout helpers Barrier and Group. inflate fills a caller-supplied parent and then
 * binds that parent, so the parent itself becomes the root. bind alone works on any view that
 * already contains these ids, and its lookups run in a fixed order and fail on the first absent
 * id.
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

public final class ArticleHeaderTextsBinding implements ViewBinding {
  /**
   * This is typed as plain View because in the inflate path it is the caller's parent, whose
   * concrete type is not fixed here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView authorTextInvisible;

  @NonNull
  public final WrapContentWidthTextView rubric;

  @NonNull
  public final ConstraintLayout rubricLayout;

  @NonNull
  public final Barrier rubricSurtitleBarrier;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final WrapContentWidthTextView surtitle;

  @NonNull
  public final Group timeAndAuthorGroup;

  @NonNull
  public final TextView timeAndAuthorText;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView title;

  private ArticleHeaderTextsBinding(@NonNull View rootView, @NonNull TextView authorTextInvisible,
      @NonNull WrapContentWidthTextView rubric, @NonNull ConstraintLayout rubricLayout,
      @NonNull Barrier rubricSurtitleBarrier, @NonNull TextView subtitle,
      @NonNull WrapContentWidthTextView surtitle, @NonNull Group timeAndAuthorGroup,
      @NonNull TextView timeAndAuthorText, @NonNull ImageView timeIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.authorTextInvisible = authorTextInvisible;
    this.rubric = rubric;
    this.rubricLayout = rubricLayout;
    this.rubricSurtitleBarrier = rubricSurtitleBarrier;
    this.subtitle = subtitle;
    this.surtitle = surtitle;
    this.timeAndAuthorGroup = timeAndAuthorGroup;
    this.timeAndAuthorText = timeAndAuthorText;
    this.timeIcon = timeIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the three-argument inflate of the other bindings, this one always attaches. The
   * two-argument LayoutInflater.inflate adds the inflated content to parent and returns parent,
   * which is why bind receives parent rather than a fresh view.
   */
  @NonNull
  public static ArticleHeaderTextsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail with the message "parent" before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored, because bind finds every child by searching beneath parent.
    inflater.inflate(R.layout.or_article_header_texts_view, parent);
    return bind(parent);
  }

  /**
   * Ten ids are checked in turn, and id is updated before each lookup. When a lookup comes back
   * null, the break leaves id pointing at that view; for example, article_header_time_icon is
   * reported when the icon alone is absent. No cast is applied to the root.
   */
  @NonNull
  public static ArticleHeaderTextsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_header_author_text_invisible;
      TextView authorTextInvisible = ViewBindings.findChildViewById(rootView, id);
      if (authorTextInvisible == null) {
        break missingId;
      }

      id = R.id.article_header_rubric;
      WrapContentWidthTextView rubric = ViewBindings.findChildViewById(rootView, id);
      if (rubric == null) {
        break missingId;
      }

      id = R.id.article_header_rubric_layout;
      ConstraintLayout rubricLayout = ViewBindings.findChildViewById(rootView, id);
      if (rubricLayout == null) {
        break missingId;
      }

      id = R.id.article_header_rubric_surtitle;
      // Barrier and Group are ConstraintLayout helper views, yet they carry ids and are found like
      // any other child.
      Barrier rubricSurtitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rubricSurtitleBarrier == null) {
        break missingId;
      }

      id = R.id.article_header_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.article_header_surtitle;
      WrapContentWidthTextView surtitle = ViewBindings.findChildViewById(rootView, id);
      if (surtitle == null) {
        break missingId;
      }

      id = R.id.article_header_time_and_author_group;
      Group timeAndAuthorGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeAndAuthorGroup == null) {
        break missingId;
      }

      id = R.id.article_header_time_and_author_text;
      TextView timeAndAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (timeAndAuthorText == null) {
        break missingId;
      }

      id = R.id.article_header_time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.article_header_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ArticleHeaderTextsBinding(rootView, authorTextInvisible, rubric, rubricLayout,
          rubricSurtitleBarrier, subtitle, surtitle, timeAndAuthorGroup, timeAndAuthorText,
          timeIcon, title);
    }
    // Converts the failing integer id into its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
