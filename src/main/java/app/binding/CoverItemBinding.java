/*
 * Binds a ConstraintLayout cover item made up of a cover image, an issue description text view, an
 * optional open-issue text view and an inner ConstraintLayout. bind requires three of these views
 * and tolerates the absence of openIssue, which leaves that field null. Missing required views
 * lead to a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.base.view.OrTextView;

public final class CoverItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final OrTextView issueDescription;

  /**
   * The only nullable field in this class; callers must check it before use, because the layout
   * may not contain it.
   */
  @Nullable
  public final TextView openIssue;

  @NonNull
  public final ConstraintLayout parentConstraint;

  private CoverItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage,
      @NonNull OrTextView issueDescription, @Nullable TextView openIssue,
      @NonNull ConstraintLayout parentConstraint) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.issueDescription = issueDescription;
    this.openIssue = openIssue;
    this.parentConstraint = parentConstraint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.issueDescription;
      OrTextView issueDescription = ViewBindings.findChildViewById(rootView, id);
      if (issueDescription == null) {
        break missingId;
      }

      // Optional view: may be absent from some layout variants
      TextView openIssue = ViewBindings.findChildViewById(rootView, R.id.openIssue);

      // id is reassigned only for required views. The optional openIssue lookup above does not
      // touch id, so its absence can never reach the failure path or appear in the message.
      id = R.id.parentConstraint;
      ConstraintLayout parentConstraint = ViewBindings.findChildViewById(rootView, id);
      if (parentConstraint == null) {
        break missingId;
      }

      // openIssue is passed through as found, possibly null; the other three arguments are
      // non-null by this point.
      return new CoverItemBinding((ConstraintLayout) rootView, coverImage, issueDescription,
          openIssue, parentConstraint);
    }
    // The named id is one of coverImage, issueDescription or parentConstraint, never openIssue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
