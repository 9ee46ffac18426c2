/*
 * Binds the summary screen: a FrameLayout root with an app-bar spacer, article and rubric
 * RecyclerViews, an empty-state view, a ConstraintLayout container, a transparent background view
 * and a toolbar that gets its own SummaryToolbarBinding. inflate builds the layout, optionally
 * adds it to parent, and delegates to bind. bind resolves the children in a fixed order and throws
 * on the first id it cannot find. The nested toolbar binding is created inside that same sequence,
 * so its work runs before the last child is checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.summary.view.SummarySearchEmptyView;

public final class SummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View appBarSpace;

  @NonNull
  public final RecyclerView articlesRecycler;

  @NonNull
  public final SummarySearchEmptyView emptyView;

  @NonNull
  public final RecyclerView rubricsRecycler;

  @NonNull
  public final ConstraintLayout summaryConstraint;

  /**
   * Holds the nested binding built from the view carrying R.id.toolbar, not that view itself.
   */
  @NonNull
  public final SummaryToolbarBinding toolbar;

  @NonNull
  public final View transparentBackground;

  private SummaryFragmentBinding(@NonNull FrameLayout rootView, @NonNull View appBarSpace,
      @NonNull RecyclerView articlesRecycler, @NonNull SummarySearchEmptyView emptyView,
      @NonNull RecyclerView rubricsRecycler, @NonNull ConstraintLayout summaryConstraint,
      @NonNull SummaryToolbarBinding toolbar, @NonNull View transparentBackground) {
    this.rootView = rootView;
    this.appBarSpace = appBarSpace;
    this.articlesRecycler = articlesRecycler;
    this.emptyView = emptyView;
    this.rubricsRecycler = rubricsRecycler;
    this.summaryConstraint = summaryConstraint;
    this.toolbar = toolbar;
    this.transparentBackground = transparentBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attach set to false still uses parent for layout params. Attachment happens
    // separately below, so attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.or_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each missing child breaks out of this block with id still set to that child, so control
    // falls to the exception with the right name. Only a complete set of children reaches the
    // return.
    missingId: {
      id = R.id.appBarSpace;
      View appBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (appBarSpace == null) {
        break missingId;
      }

      id = R.id.articles_recycler;
      RecyclerView articlesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecycler == null) {
        break missingId;
      }

      id = R.id.emptyView;
      SummarySearchEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rubrics_recycler;
      RecyclerView rubricsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rubricsRecycler == null) {
        break missingId;
      }

      id = R.id.summary_constraint;
      ConstraintLayout summaryConstraint = ViewBindings.findChildViewById(rootView, id);
      if (summaryConstraint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is first fetched as a plain View and then wrapped, so a missing toolbar id is
      // reported like any other child.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from SummaryToolbarBinding.bind propagates from here, before
      // transparent_background is looked up.
      SummaryToolbarBinding binding_toolbar = SummaryToolbarBinding.bind(toolbar);

      id = R.id.transparent_background;
      View transparentBackground = ViewBindings.findChildViewById(rootView, id);
      if (transparentBackground == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all seven children have been resolved.
      return new SummaryFragmentBinding((FrameLayout) rootView, appBarSpace, articlesRecycler,
          emptyView, rubricsRecycler, summaryConstraint, binding_toolbar, transparentBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
