/*
 * Gives typed access to the groupie_item_interview layout: a ConstraintLayout root with nine
 * content views (text fields for the horse, interview and person, plus a person image) and two
 * Barrier helpers. Both inflate overloads inflate the layout, optionally add it to a parent, and
 * delegate to bind. bind looks up all eleven children by id, in the same alphabetical order as the
 * fields. The first child it cannot find aborts the lookup with a NullPointerException naming that
 * id; otherwise it returns a binding whose fields are all non-null.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;

public final class GroupieItemInterviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that takes its position from the views it references;
   * it draws nothing, but bind still treats it as a required child.
   */
  @NonNull
  public final Barrier horseInfoBarrier;

  @NonNull
  public final TextView horseName;

  @NonNull
  public final TextView interviewAuthor;

  @NonNull
  public final TextView interviewText1;

  @NonNull
  public final TextView interviewText2;

  @NonNull
  public final TextView interviewTitle;

  @NonNull
  public final ImageView personImage;

  @NonNull
  public final Barrier personInfoBarrier;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView personType;

  @NonNull
  public final TextView saddle;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private GroupieItemInterviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier horseInfoBarrier, @NonNull TextView horseName,
      @NonNull TextView interviewAuthor, @NonNull TextView interviewText1,
      @NonNull TextView interviewText2, @NonNull TextView interviewTitle,
      @NonNull ImageView personImage, @NonNull Barrier personInfoBarrier,
      @NonNull TextView personName, @NonNull TextView personType, @NonNull TextView saddle) {
    this.rootView = rootView;
    this.horseInfoBarrier = horseInfoBarrier;
    this.horseName = horseName;
    this.interviewAuthor = interviewAuthor;
    this.interviewText1 = interviewText1;
    this.interviewText2 = interviewText2;
    this.interviewTitle = interviewTitle;
    this.personImage = personImage;
    this.personInfoBarrier = personInfoBarrier;
    this.personName = personName;
    this.personType = personType;
    this.saddle = saddle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupieItemInterviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's layout attributes have no parent to build
    // layout params from until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupieItemInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachToParent so that it returns the layout root rather
    // than the parent; with a true flag the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.groupie_item_interview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupieItemInterviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the missing view; for
    // example, if personImage is absent, the seven ids before it resolved, and person_image is
    // reported while the later four are never searched.
    missingId: {
      id = R.id.horse_info_barrier;
      Barrier horseInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (horseInfoBarrier == null) {
        break missingId;
      }

      id = R.id.horse_name;
      TextView horseName = ViewBindings.findChildViewById(rootView, id);
      if (horseName == null) {
        break missingId;
      }

      id = R.id.interview_author;
      TextView interviewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (interviewAuthor == null) {
        break missingId;
      }

      id = R.id.interview_text_1;
      TextView interviewText1 = ViewBindings.findChildViewById(rootView, id);
      if (interviewText1 == null) {
        break missingId;
      }

      id = R.id.interview_text_2;
      TextView interviewText2 = ViewBindings.findChildViewById(rootView, id);
      if (interviewText2 == null) {
        break missingId;
      }

      id = R.id.interview_title;
      TextView interviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (interviewTitle == null) {
        break missingId;
      }

      id = R.id.person_image;
      ImageView personImage = ViewBindings.findChildViewById(rootView, id);
      if (personImage == null) {
        break missingId;
      }

      id = R.id.person_info_barrier;
      Barrier personInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (personInfoBarrier == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_type;
      TextView personType = ViewBindings.findChildViewById(rootView, id);
      if (personType == null) {
        break missingId;
      }

      id = R.id.saddle;
      TextView saddle = ViewBindings.findChildViewById(rootView, id);
      if (saddle == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout; any other root type makes bind throw
      // ClassCastException after every lookup has succeeded.
      return new GroupieItemInterviewBinding((ConstraintLayout) rootView, horseInfoBarrier,
          horseName, interviewAuthor, interviewText1, interviewText2, interviewTitle, personImage,
          personInfoBarrier, personName, personType, saddle);
    }
    // getResourceName converts the numeric id into its package:type/entry name, so the error
    // message identifies which view id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
