/*
 * Binds an AppBarLayout toolbar: close, logo, search and summary image views, a reading
 * ProgressBar, a search view with its result counter, title and subtitle text views, and three
 * Guidelines. The root doubles as the public appBar field. bind performs twelve id lookups in a
 * fixed order and throws a NullPointerException naming the first id absent. ReaderFragmentBinding
 * calls this bind on its or_toolbar child, so a failure here surfaces from that outer bind.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.summary.view.SummarySearchView;
import com.evdarix.onereader.feature.summary.view.ToolbarSummarySearchResultCounter;

public final class SummaryToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same instance as rootView; it is taken from the root by a cast, not found by id.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * Guidelines position other views in a ConstraintLayout and draw nothing themselves. All three
   * are exposed so their positions can be read or changed at runtime.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelinePaddingEnd;

  @NonNull
  public final Guideline guidelinePaddingStart;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ProgressBar readingProgress;

  @NonNull
  public final AppCompatImageView searchButton;

  /**
   * A custom counter view; the layout must declare this class for search_result_counter, or the
   * typed lookup fails.
   */
  @NonNull
  public final ToolbarSummarySearchResultCounter searchResultCounter;

  @NonNull
  public final SummarySearchView searchView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final AppCompatImageView summaryButton;

  @NonNull
  public final TextView title;

  private SummaryToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView closeButton, @NonNull Guideline guideline,
      @NonNull Guideline guidelinePaddingEnd, @NonNull Guideline guidelinePaddingStart,
      @NonNull AppCompatImageView logoImage, @NonNull ProgressBar readingProgress,
      @NonNull AppCompatImageView searchButton,
      @NonNull ToolbarSummarySearchResultCounter searchResultCounter,
      @NonNull SummarySearchView searchView, @NonNull TextView subtitle,
      @NonNull AppCompatImageView summaryButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.closeButton = closeButton;
    this.guideline = guideline;
    this.guidelinePaddingEnd = guidelinePaddingEnd;
    this.guidelinePaddingStart = guidelinePaddingStart;
    this.logoImage = logoImage;
    this.readingProgress = readingProgress;
    this.searchButton = searchButton;
    this.searchResultCounter = searchResultCounter;
    this.searchView = searchView;
    this.subtitle = subtitle;
    this.summaryButton = summaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of any type other than AppBarLayout throws ClassCastException here, before any
      // lookup and outside the labelled failure path.
      AppBarLayout appBar = (AppBarLayout) rootView;
      // The close_button id is also used in ZoomableImageActivityBinding. Each lookup searches
      // only under its own root, so the shared id does not make the two layouts collide.
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_padding_end;
      Guideline guidelinePaddingEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePaddingEnd == null) {
        break missingId;
      }

      id = R.id.guideline_padding_start;
      Guideline guidelinePaddingStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePaddingStart == null) {
        break missingId;
      }

      id = R.id.logo_image;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.reading_progress;
      ProgressBar readingProgress = ViewBindings.findChildViewById(rootView, id);
      if (readingProgress == null) {
        break missingId;
      }

      id = R.id.search_button;
      AppCompatImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_result_counter;
      // Reordering these lookups changes which id is reported when a layout lacks several of them,
      // but not whether bind fails.
      ToolbarSummarySearchResultCounter searchResultCounter =
          ViewBindings.findChildViewById(rootView, id);
      if (searchResultCounter == null) {
        break missingId;
      }

      id = R.id.search_view;
      SummarySearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.summary_button;
      AppCompatImageView summaryButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so appBar and the value returned by getRoot
      // are the same object.
      return new SummaryToolbarBinding((AppBarLayout) rootView, appBar, closeButton, guideline,
          guidelinePaddingEnd, guidelinePaddingStart, logoImage, readingProgress, searchButton,
          searchResultCounter, searchView, subtitle, summaryButton, title);
    }
    // id is left at the lookup that failed, so the message names exactly one of the twelve checked
    // views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
