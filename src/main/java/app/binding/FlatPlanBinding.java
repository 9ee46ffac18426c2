/*
 * Binds the flat-plan ConstraintLayout: a line image, two RecyclerViews, and a Group with an image
 * and text for the state with no articles. The root is exposed as the layout field. bind looks up
 * six children in order and throws on the first missing one. ReaderFragmentBinding calls this bind
 * on its flat_plan child, so any exception thrown here passes straight out of that outer bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;

public final class FlatPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView flatPlanLine;

  @NonNull
  public final RecyclerView flatPlanRecycler;

  @NonNull
  public final RecyclerView miniSummaryRecycler;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. It is looked up
   * under the id no_articles_group_ids, which differs from the field name, so searches in the
   * layout must use that id.
   */
  @NonNull
  public final Group noArticlesGroup;

  @NonNull
  public final ImageView noArticlesImage;

  @NonNull
  public final TextView noArticlesText;

  private FlatPlanBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageView flatPlanLine, @NonNull RecyclerView flatPlanRecycler,
      @NonNull RecyclerView miniSummaryRecycler, @NonNull Group noArticlesGroup,
      @NonNull ImageView noArticlesImage, @NonNull TextView noArticlesText) {
    this.rootView = rootView;
    this.layout = layout;
    this.flatPlanLine = flatPlanLine;
    this.flatPlanRecycler = flatPlanRecycler;
    this.miniSummaryRecycler = miniSummaryRecycler;
    this.noArticlesGroup = noArticlesGroup;
    this.noArticlesImage = noArticlesImage;
    this.noArticlesText = noArticlesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, while id is still unassigned; a wrong root type throws
      // ClassCastException here, and the labelled failure path is never reached.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.flat_plan_line;
      ImageView flatPlanLine = ViewBindings.findChildViewById(rootView, id);
      if (flatPlanLine == null) {
        break missingId;
      }

      id = R.id.flat_plan_recycler;
      RecyclerView flatPlanRecycler = ViewBindings.findChildViewById(rootView, id);
      if (flatPlanRecycler == null) {
        break missingId;
      }

      id = R.id.mini_summary_recycler;
      RecyclerView miniSummaryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (miniSummaryRecycler == null) {
        break missingId;
      }

      // The only lookup whose id name does not follow the field name; the error message will show
      // no_articles_group_ids.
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

      // The root is cast a second time for rootView, so rootView and layout refer to the same
      // instance.
      return new FlatPlanBinding((ConstraintLayout) rootView, layout, flatPlanLine,
          flatPlanRecycler, miniSummaryRecycler, noArticlesGroup, noArticlesImage, noArticlesText);
    }
    // Because this bind also runs from ReaderFragmentBinding, this message may surface there and
    // name an id from inside the flat plan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
