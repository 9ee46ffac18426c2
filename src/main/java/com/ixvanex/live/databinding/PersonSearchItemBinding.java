/*
 * Gives typed access to the person_search_item layout, an icon and a text inside a
 * ConstraintLayout root. inflate creates the view tree and passes it to bind, and bind can also
 * wrap a view inflated elsewhere. bind resolves both children before constructing, so a caller
 * gets either both fields set or an exception.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class PersonSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView personIcon;

  @NonNull
  public final TextView personText;

  private PersonSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView personIcon, @NonNull TextView personText) {
    this.rootView = rootView;
    this.personIcon = personIcon;
    this.personText = personText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the item root and not the parent;
    // when attachToParent is true, addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.person_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonSearchItemBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the child that was not
      // found; personIcon is checked first and wins if both are absent.
      id = R.id.personIcon;
      ImageView personIcon = ViewBindings.findChildViewById(rootView, id);
      if (personIcon == null) {
        break missingId;
      }

      id = R.id.personText;
      TextView personText = ViewBindings.findChildViewById(rootView, id);
      if (personText == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout's ConstraintLayout root; another type throws
      // ClassCastException.
      return new PersonSearchItemBinding((ConstraintLayout) rootView, personIcon, personText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
