/*
 * Binds the reader screen, whose root is a CoordinatorLayout. It exposes its direct views and two
 * nested bindings, FlatPlanBinding and SummaryToolbarBinding, built over included child views.
 * inflate creates the view from reader_fragment, optionally adds it to a parent, and hands it to
 * bind. bind performs eleven id lookups in a fixed order and calls the nested binds as soon as
 * their containers are found. A failure at this level throws a NullPointerException naming the
 * missing id. A failure inside a nested bind throws from that bind instead, with an id from its
 * own layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.base.view.OrFallbackView;

public final class ReaderFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View appBarSpace;

  @NonNull
  public final TextView availableArticles;

  @NonNull
  public final AppCompatImageView availableArticlesArrow;

  @NonNull
  public final TextView availableOnlyPdf;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final OrFallbackView fallbackView;

  /**
   * A nested binding over the flat_plan child; its inner views are reached through this object,
   * not through fields here.
   */
  @NonNull
  public final FlatPlanBinding flatPlan;

  @NonNull
  public final ConstraintLayout mainConstraint;

  /**
   * A nested binding over the or_toolbar child, whose root must be an AppBarLayout for
   * SummaryToolbarBinding.bind to succeed.
   */
  @NonNull
  public final SummaryToolbarBinding orToolbar;

  @NonNull
  public final RecyclerView pagesRecyclerView;

  @NonNull
  public final FloatingActionButton printButton;

  private ReaderFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull View appBarSpace,
      @NonNull TextView availableArticles, @NonNull AppCompatImageView availableArticlesArrow,
      @NonNull TextView availableOnlyPdf, @NonNull AppCompatImageView coverImage,
      @NonNull OrFallbackView fallbackView, @NonNull FlatPlanBinding flatPlan,
      @NonNull ConstraintLayout mainConstraint, @NonNull SummaryToolbarBinding orToolbar,
      @NonNull RecyclerView pagesRecyclerView, @NonNull FloatingActionButton printButton) {
    this.rootView = rootView;
    this.appBarSpace = appBarSpace;
    this.availableArticles = availableArticles;
    this.availableArticlesArrow = availableArticlesArrow;
    this.availableOnlyPdf = availableOnlyPdf;
    this.coverImage = coverImage;
    this.fallbackView = fallbackView;
    this.flatPlan = flatPlan;
    this.mainConstraint = mainConstraint;
    this.orToolbar = orToolbar;
    this.pagesRecyclerView = pagesRecyclerView;
    this.printButton = printButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets the inflater take layout params from parent
    // without adding the view; adding is then done explicitly below.
    View root = inflater.inflate(R.layout.reader_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // The view is already attached, if that was requested, before bind runs, so a missing-view
    // exception leaves it inside the parent.
    return bind(root);
  }

  @NonNull
  public static ReaderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarSpace;
      View appBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (appBarSpace == null) {
        break missingId;
      }

      id = R.id.available_articles;
      TextView availableArticles = ViewBindings.findChildViewById(rootView, id);
      if (availableArticles == null) {
        break missingId;
      }

      id = R.id.available_articles_arrow;
      AppCompatImageView availableArticlesArrow = ViewBindings.findChildViewById(rootView, id);
      if (availableArticlesArrow == null) {
        break missingId;
      }

      id = R.id.available_only_pdf;
      TextView availableOnlyPdf = ViewBindings.findChildViewById(rootView, id);
      if (availableOnlyPdf == null) {
        break missingId;
      }

      id = R.id.coverImage;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.fallback_view;
      OrFallbackView fallbackView = ViewBindings.findChildViewById(rootView, id);
      if (fallbackView == null) {
        break missingId;
      }

      id = R.id.flat_plan;
      // Kept as a plain View because only its presence is checked here; FlatPlanBinding.bind does
      // the typed lookups inside it.
      View flatPlan = ViewBindings.findChildViewById(rootView, id);
      if (flatPlan == null) {
        break missingId;
      }
      // A missing flat_plan is reported by this method. A view missing inside it makes
      // FlatPlanBinding.bind throw its own exception, which skips this method's break path and
      // names an inner id such as flat_plan_recycler.
      FlatPlanBinding binding_flatPlan = FlatPlanBinding.bind(flatPlan);

      id = R.id.main_constraint;
      ConstraintLayout mainConstraint = ViewBindings.findChildViewById(rootView, id);
      if (mainConstraint == null) {
        break missingId;
      }

      id = R.id.or_toolbar;
      // Kept as a plain View; SummaryToolbarBinding.bind casts it to AppBarLayout and throws
      // ClassCastException for any other type.
      View orToolbar = ViewBindings.findChildViewById(rootView, id);
      if (orToolbar == null) {
        break missingId;
      }
      // As with the flat plan, a missing view inside the toolbar makes the nested bind throw with
      // that inner id, not or_toolbar.
      SummaryToolbarBinding binding_orToolbar = SummaryToolbarBinding.bind(orToolbar);

      id = R.id.pages_recycler_view;
      RecyclerView pagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.print_button;
      FloatingActionButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      // Both nested bindings are fully built by now, so every field of the result, including the
      // nested ones, is non-null.
      return new ReaderFragmentBinding((CoordinatorLayout) rootView, appBarSpace, availableArticles,
          availableArticlesArrow, availableOnlyPdf, coverImage, fallbackView, binding_flatPlan,
          mainConstraint, binding_orToolbar, pagesRecyclerView, printButton);
    }
    // Only ids checked directly in this method appear here; ids from nested layouts are reported
    // by the nested binds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
