/*
 * Binds the four views of the advert layout (a close button, an image, a circular timer progress
 * indicator and a timer text) to typed fields in one pass. inflate builds the layout detached,
 * optionally adds it to the parent, then hands the new root to bind; bind can also wrap a view the
 * caller already inflated. Each lookup is checked before the object is built, so a returned
 * binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.evdarix.onereader.R;

public final class AdvertFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton advertCloseButton;

  @NonNull
  public final AppCompatImageView advertImageView;

  @NonNull
  public final CircularProgressIndicator advertTimerProgressBar;

  @NonNull
  public final AppCompatTextView advertTimerTextView;

  private AdvertFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton advertCloseButton, @NonNull AppCompatImageView advertImageView,
      @NonNull CircularProgressIndicator advertTimerProgressBar,
      @NonNull AppCompatTextView advertTimerTextView) {
    this.rootView = rootView;
    this.advertCloseButton = advertCloseButton;
    this.advertImageView = advertImageView;
    this.advertTimerProgressBar = advertTimerProgressBar;
    this.advertTimerTextView = advertTimerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout parameters while bind
    // receives the layout's own root rather than parent; when attachToParent is true and parent is
    // null, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.or_advert_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, so the error below names the first absent view in check order.
    missingId: {
      id = R.id.advertCloseButton;
      AppCompatImageButton advertCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (advertCloseButton == null) {
        break missingId;
      }

      id = R.id.advertImageView;
      AppCompatImageView advertImageView = ViewBindings.findChildViewById(rootView, id);
      if (advertImageView == null) {
        break missingId;
      }

      id = R.id.advertTimerProgressBar;
      CircularProgressIndicator advertTimerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (advertTimerProgressBar == null) {
        break missingId;
      }

      id = R.id.advertTimerTextView;
      AppCompatTextView advertTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (advertTimerTextView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; it runs only after all four views
      // were found.
      return new AdvertFragmentBinding((LinearLayout) rootView, advertCloseButton, advertImageView,
          advertTimerProgressBar, advertTimerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
