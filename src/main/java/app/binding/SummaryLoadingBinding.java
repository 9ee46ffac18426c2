/*
 * Binds a loading-placeholder layout under a FrameLayout root: four line views, a separator view
 * and a ShimmerFrameLayout. bind looks up each view by id and throws with the resource name of the
 * first one absent; otherwise it returns a holder with all six references. Lookups go first,
 * fourth, second, separator, shimmer layout, third, so when several are missing the earliest in
 * that sequence is reported; for example, fourth_line is reported before second_line.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.base.view.shimer.ShimmerFrameLayout;

public final class SummaryLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View orSummaryLoadingFirstLine;

  @NonNull
  public final View orSummaryLoadingFourthLine;

  @NonNull
  public final View orSummaryLoadingSecondLine;

  @NonNull
  public final View orSummaryLoadingSeparator;

  /**
   * Found under or_summary_loading_shimmer_layout as a descendant of the root, so it is a separate
   * view from the FrameLayout root.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final View orSummaryLoadingThirdLine;

  /**
   * The parameter order follows the lookup sequence rather than first-to-fourth, and the
   * constructor call in bind must keep that same order.
   */
  private SummaryLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull View orSummaryLoadingFirstLine, @NonNull View orSummaryLoadingFourthLine,
      @NonNull View orSummaryLoadingSecondLine, @NonNull View orSummaryLoadingSeparator,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull View orSummaryLoadingThirdLine) {
    this.rootView = rootView;
    this.orSummaryLoadingFirstLine = orSummaryLoadingFirstLine;
    this.orSummaryLoadingFourthLine = orSummaryLoadingFourthLine;
    this.orSummaryLoadingSecondLine = orSummaryLoadingSecondLine;
    this.orSummaryLoadingSeparator = orSummaryLoadingSeparator;
    this.shimmerLayout = shimmerLayout;
    this.orSummaryLoadingThirdLine = orSummaryLoadingThirdLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.or_summary_loading_first_line;
      View orSummaryLoadingFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingFirstLine == null) {
        break missingId;
      }

      id = R.id.or_summary_loading_fourth_line;
      View orSummaryLoadingFourthLine = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingFourthLine == null) {
        break missingId;
      }

      id = R.id.or_summary_loading_second_line;
      View orSummaryLoadingSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingSecondLine == null) {
        break missingId;
      }

      id = R.id.or_summary_loading_separator;
      View orSummaryLoadingSeparator = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingSeparator == null) {
        break missingId;
      }

      id = R.id.or_summary_loading_shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.or_summary_loading_third_line;
      View orSummaryLoadingThirdLine = ViewBindings.findChildViewById(rootView, id);
      if (orSummaryLoadingThirdLine == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all six lookups succeed.
      return new SummaryLoadingBinding((FrameLayout) rootView, orSummaryLoadingFirstLine,
          orSummaryLoadingFourthLine, orSummaryLoadingSecondLine, orSummaryLoadingSeparator,
          shimmerLayout, orSummaryLoadingThirdLine);
    }
    // Maps the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
