/*
 * Binds the fragment_signup layout to typed fields for its sign-up form: email and two password
 * fields, two checkbox opt-ins, the buttons, text labels and a progress overlay. inflate builds
 * the view tree and passes its root to bind, or a caller binds a root that already exists. bind
 * looks up eighteen children by id in a fixed order and throws NullPointerException naming the
 * first one not found. Unlike the other bindings here, no field aliases the root, which must still
 * be a ConstraintLayout for the final cast.
 */
package com.ixvanex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvanex.live.R;
import com.ixvanex.live.views.CheckboxView;
import com.ixvanex.live.views.PTTextFieldView;

public final class FragmentSignupBinding implements ViewBinding {
    /**
     * Layout root, reachable only through getRoot; none of the eighteen public fields is the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button registerLoginButton;

    @NonNull
    public final TextView registrationAlreadyRegisteredTextview;

    @NonNull
    public final Button registrationButton;

    @NonNull
    public final TextView registrationCguLabel;

    @NonNull
    public final CheckboxView registrationCguOptin;

    @NonNull
    public final PTTextFieldView registrationConfirmPasswordTF;

    @NonNull
    public final CheckboxView registrationEmailOptin;

    @NonNull
    public final PTTextFieldView registrationEmailTF;

    /**
     * Guideline is a View with an id, so it is required like any other child; its absence fails
     * bind even though it only positions other views.
     */
    @NonNull
    public final Guideline registrationGuidelineHorizontalCenter;

    @NonNull
    public final PTTextFieldView registrationPasswordTF;

    /**
     * A ConstraintLayout helper that refers to other views by id; bind checks only that the Group
     * itself exists, not the views it refers to.
     */
    @NonNull
    public final Group registrationProgress;

    @NonNull
    public final ProgressBar registrationProgressBar;

    /**
     * Typed as plain View, so any view class carrying this id satisfies bind.
     */
    @NonNull
    public final View registrationProgressView;

    @NonNull
    public final View registrationSeparatorLeft;

    @NonNull
    public final View registrationSeparatorRight;

    @NonNull
    public final TextView registrationSubtitle;

    @NonNull
    public final TextView registrationTitle;

    /**
     * Argument order must match the call in bind. Several share a type (three PTTextFieldView, two
     * CheckboxView, two Button, four TextView, three View), so a swapped pair would compile and
     * silently bind the wrong view.
     */
    private FragmentSignupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton closeButton, @NonNull Button registerLoginButton,
            @NonNull TextView registrationAlreadyRegisteredTextview,
            @NonNull Button registrationButton, @NonNull TextView registrationCguLabel,
            @NonNull CheckboxView registrationCguOptin,
            @NonNull PTTextFieldView registrationConfirmPasswordTF,
            @NonNull CheckboxView registrationEmailOptin,
            @NonNull PTTextFieldView registrationEmailTF,
            @NonNull Guideline registrationGuidelineHorizontalCenter,
            @NonNull PTTextFieldView registrationPasswordTF, @NonNull Group registrationProgress,
            @NonNull ProgressBar registrationProgressBar, @NonNull View registrationProgressView,
            @NonNull View registrationSeparatorLeft, @NonNull View registrationSeparatorRight,
            @NonNull TextView registrationSubtitle, @NonNull TextView registrationTitle) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.registerLoginButton = registerLoginButton;
        this.registrationAlreadyRegisteredTextview = registrationAlreadyRegisteredTextview;
        this.registrationButton = registrationButton;
        this.registrationCguLabel = registrationCguLabel;
        this.registrationCguOptin = registrationCguOptin;
        this.registrationConfirmPasswordTF = registrationConfirmPasswordTF;
        this.registrationEmailOptin = registrationEmailOptin;
        this.registrationEmailTF = registrationEmailTF;
        this.registrationGuidelineHorizontalCenter = registrationGuidelineHorizontalCenter;
        this.registrationPasswordTF = registrationPasswordTF;
        this.registrationProgress = registrationProgress;
        this.registrationProgressBar = registrationProgressBar;
        this.registrationProgressView = registrationProgressView;
        this.registrationSeparatorLeft = registrationSeparatorLeft;
        this.registrationSeparatorRight = registrationSeparatorRight;
        this.registrationSubtitle = registrationSubtitle;
        this.registrationTitle = registrationTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the root gets no parent layout params, and the caller must
        // add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the call returns the layout root rather than parent, which
        // bind needs.
        View root = inflater.inflate(R.layout.fragment_signup, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSignupBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each of the eighteen lookups first writes its id, then searches; a null result breaks
        // out with id still naming that view, and views found earlier are dropped.
        missingId: {
            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.register_login_button;
            Button registerLoginButton = ViewBindings.findChildViewById(rootView, id);
            if (registerLoginButton == null) {
                break missingId;
            }

            id = R.id.registration_already_registered_textview;
            TextView registrationAlreadyRegisteredTextview = ViewBindings.findChildViewById(rootView, id);
            if (registrationAlreadyRegisteredTextview == null) {
                break missingId;
            }

            id = R.id.registration_button;
            Button registrationButton = ViewBindings.findChildViewById(rootView, id);
            if (registrationButton == null) {
                break missingId;
            }

            id = R.id.registration_cgu_label;
            TextView registrationCguLabel = ViewBindings.findChildViewById(rootView, id);
            if (registrationCguLabel == null) {
                break missingId;
            }

            id = R.id.registration_cgu_optin;
            CheckboxView registrationCguOptin = ViewBindings.findChildViewById(rootView, id);
            if (registrationCguOptin == null) {
                break missingId;
            }

            // The confirm field is checked before the first password field, so if both are missing
            // the error names the confirm field.
            id = R.id.registration_confirm_password_TF;
            PTTextFieldView registrationConfirmPasswordTF = ViewBindings.findChildViewById(rootView, id);
            if (registrationConfirmPasswordTF == null) {
                break missingId;
            }

            id = R.id.registration_email_optin;
            CheckboxView registrationEmailOptin = ViewBindings.findChildViewById(rootView, id);
            if (registrationEmailOptin == null) {
                break missingId;
            }

            id = R.id.registration_email_TF;
            PTTextFieldView registrationEmailTF = ViewBindings.findChildViewById(rootView, id);
            if (registrationEmailTF == null) {
                break missingId;
            }

            id = R.id.registration_guideline_horizontal_center;
            Guideline registrationGuidelineHorizontalCenter = ViewBindings.findChildViewById(rootView, id);
            if (registrationGuidelineHorizontalCenter == null) {
                break missingId;
            }

            id = R.id.registration_password_TF;
            PTTextFieldView registrationPasswordTF = ViewBindings.findChildViewById(rootView, id);
            if (registrationPasswordTF == null) {
                break missingId;
            }

            // Lookups for registration_progress, its bar and its view are independent; any one
            // missing stops bind regardless of the others.
            id = R.id.registration_progress;
            Group registrationProgress = ViewBindings.findChildViewById(rootView, id);
            if (registrationProgress == null) {
                break missingId;
            }

            id = R.id.registration_progress_bar;
            ProgressBar registrationProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (registrationProgressBar == null) {
                break missingId;
            }

            id = R.id.registration_progress_view;
            View registrationProgressView = ViewBindings.findChildViewById(rootView, id);
            if (registrationProgressView == null) {
                break missingId;
            }

            id = R.id.registration_separator_left;
            View registrationSeparatorLeft = ViewBindings.findChildViewById(rootView, id);
            if (registrationSeparatorLeft == null) {
                break missingId;
            }

            id = R.id.registration_separator_right;
            View registrationSeparatorRight = ViewBindings.findChildViewById(rootView, id);
            if (registrationSeparatorRight == null) {
                break missingId;
            }

            id = R.id.registration_subtitle;
            TextView registrationSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (registrationSubtitle == null) {
                break missingId;
            }

            id = R.id.registration_title;
            TextView registrationTitle = ViewBindings.findChildViewById(rootView, id);
            if (registrationTitle == null) {
                break missingId;
            }

            // The root is cast only after all eighteen views are found; a non-ConstraintLayout
            // root throws ClassCastException here rather than the missing-view error.
            return new FragmentSignupBinding((ConstraintLayout) rootView, closeButton,
                    registerLoginButton, registrationAlreadyRegisteredTextview, registrationButton,
                    registrationCguLabel, registrationCguOptin, registrationConfirmPasswordTF,
                    registrationEmailOptin, registrationEmailTF,
                    registrationGuidelineHorizontalCenter, registrationPasswordTF,
                    registrationProgress, registrationProgressBar, registrationProgressView,
                    registrationSeparatorLeft, registrationSeparatorRight, registrationSubtitle,
                    registrationTitle);
        }
        // Worked case: every lookup before registration_progress succeeds but the Group is absent,
        // so id is R.id.registration_progress and getResourceName returns a name of the form
        // package:id/registration_progress.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it passes through both inflate overloads to the caller with no throws
        // clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
