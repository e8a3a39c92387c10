/*
 * Gives the login screen's code direct, typed references to the views of the activity_login
 * layout. Either inflate overload inflates that layout and passes the root to bind. bind looks up
 * each required child by ID and stops at the first one that is missing. It then hands all the
 * views to the private constructor, so an instance only exists once every field has been found.
 * The loginRoot field and getRoot() both return the layout's root view.
 */
package com.solrotra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotra.app.R;

/**
 * View binding for activity_login.xml
 */
public final class ActivityLoginBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout btnGoogleSignIn;
    public final TextView loginError;
    public final ImageView loginLogo;
    public final ProgressBar loginProgress;
    public final LinearLayout loginRoot;
    public final TextView loginSubtitle;
    public final TextView loginTitle;

    /**
     * The constructor is private, so bind is the only way to create an instance, and bind has
     * already null-checked every argument.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView,
                                 @NonNull LinearLayout btnGoogleSignIn,
                                 @NonNull TextView loginError,
                                 @NonNull ImageView loginLogo,
                                 @NonNull ProgressBar loginProgress,
                                 @NonNull LinearLayout loginRoot,
                                 @NonNull TextView loginSubtitle,
                                 @NonNull TextView loginTitle) {
        this.rootView = rootView;
        this.btnGoogleSignIn = btnGoogleSignIn;
        this.loginError = loginError;
        this.loginLogo = loginLogo;
        this.loginProgress = loginProgress;
        this.loginRoot = loginRoot;
        this.loginSubtitle = loginSubtitle;
        this.loginTitle = loginTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is not attached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflation never attaches here; the view is added by hand afterwards, so bind always
        // receives the layout's own root. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Each lookup assigns id inline so the exception can name the missing view; for example,
        // 2131230979 resolves through getResourceName to com.solrotra.app:id/loginError.
        int id;

        // The lookup is generic, so a view with this ID but a different class throws
        // ClassCastException on assignment.
        LinearLayout btnGoogleSignIn = ViewBindings.findChildViewById(rootView, id = R.id.btnGoogleSignIn);
        if (btnGoogleSignIn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        TextView loginError = ViewBindings.findChildViewById(rootView, id = R.id.loginError);
        if (loginError == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        ImageView loginLogo = ViewBindings.findChildViewById(rootView, id = R.id.loginLogo);
        if (loginLogo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id = R.id.loginProgress);
        if (loginProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is cast rather than looked up because it is the top view of the layout itself;
        // a root that is not a LinearLayout throws ClassCastException.
        LinearLayout loginRoot = (LinearLayout) rootView;

        TextView loginSubtitle = ViewBindings.findChildViewById(rootView, id = R.id.loginSubtitle);
        if (loginSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        TextView loginTitle = ViewBindings.findChildViewById(rootView, id = R.id.loginTitle);
        if (loginTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // loginRoot fills both the rootView slot and the loginRoot slot, so both always refer to
        // the same object.
        return new ActivityLoginBinding(loginRoot, btnGoogleSignIn, loginError,
                loginLogo, loginProgress, loginRoot, loginSubtitle, loginTitle);
    }
}
