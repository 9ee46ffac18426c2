/*
 * Binds a ConstraintLayout page root that holds a PdfZoomView for the page and a ProgressBar. bind
 * checks page_image first, then page_progress_bar.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.zoom.PdfZoomView;

public final class PdfPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as PdfZoomView, so the layout must declare that class for this id, or the typed lookup
   * fails.
   */
  @NonNull
  public final PdfZoomView pageImage;

  @NonNull
  public final ProgressBar pageProgressBar;

  private PdfPageBinding(@NonNull ConstraintLayout rootView, @NonNull PdfZoomView pageImage,
      @NonNull ProgressBar pageProgressBar) {
    this.rootView = rootView;
    this.pageImage = pageImage;
    this.pageProgressBar = pageProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_image;
      PdfZoomView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.page_progress_bar;
      ProgressBar pageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pageProgressBar == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before any ClassCastException
      // from a wrong root type.
      return new PdfPageBinding((ConstraintLayout) rootView, pageImage, pageProgressBar);
    }
    // The message names whichever of the two ids was being searched when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
