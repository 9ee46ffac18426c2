/*
 * Binds a pop-in view and a progress bar that the fallback layout adds directly into a parent
 * ViewGroup; after inflate, the binding's root is that parent rather than a new view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.R;
import com.evdarix.onereader.feature.base.view.PopInView;

public final class FallbackViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PopInView fallbackPopinView;

  @NonNull
  public final ProgressBar fallbackProgressBar;

  private FallbackViewBinding(@NonNull View rootView, @NonNull PopInView fallbackPopinView,
      @NonNull ProgressBar fallbackProgressBar) {
    this.rootView = rootView;
    this.fallbackPopinView = fallbackPopinView;
    this.fallbackProgressBar = fallbackProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FallbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time, so a null parent is stopped here before
    // the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated content goes into parent, and bind then searches parent for the two ids.
    inflater.inflate(R.layout.or_fallback_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FallbackViewBinding bind(@NonNull View rootView) {
    int id;
    // If fallback_popin_view is missing, the break leaves id on it and fallback_progress_bar is
    // never looked up.
    missingId: {
      id = R.id.fallback_popin_view;
      PopInView fallbackPopinView = ViewBindings.findChildViewById(rootView, id);
      if (fallbackPopinView == null) {
        break missingId;
      }

      id = R.id.fallback_progress_bar;
      ProgressBar fallbackProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fallbackProgressBar == null) {
        break missingId;
      }

      // rootView is stored uncast, so no particular view type is required of the parent.
      return new FallbackViewBinding((View) rootView, fallbackPopinView, fallbackProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
