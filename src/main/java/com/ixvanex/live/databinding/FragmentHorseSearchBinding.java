/*
 * Binds the fragment_horse_search layout, a ConstraintLayout root holding a RecyclerView and a
 * LinearLayout. inflate builds the view tree and passes it to bind, which looks up horseRecycler
 * first and seeMoreLayout second. If either is missing, bind aborts with a NullPointerException
 * naming it. If both are present, it yields a binding whose getRoot is the inflated root.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class FragmentHorseSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView horseRecycler;

  @NonNull
  public final LinearLayout seeMoreLayout;

  private FragmentHorseSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView horseRecycler, @NonNull LinearLayout seeMoreLayout) {
    this.rootView = rootView;
    this.horseRecycler = horseRecycler;
    this.seeMoreLayout = seeMoreLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHorseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHorseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The next step attaches the root when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_horse_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHorseSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are absent, the message names horseRecycler, because it is checked first.
      id = R.id.horseRecycler;
      RecyclerView horseRecycler = ViewBindings.findChildViewById(rootView, id);
      if (horseRecycler == null) {
        break missingId;
      }

      id = R.id.seeMoreLayout;
      LinearLayout seeMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLayout == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException for any other root type.
      return new FragmentHorseSearchBinding((ConstraintLayout) rootView, horseRecycler,
          seeMoreLayout);
    }
    // id still holds the value from the failed lookup, which getResourceName turns into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
