/*
 * Binds the activity_main layout's views to typed public fields: a WebView, an error overlay with
 * a retry button, a user button with a popup and a logout button. inflate creates the view tree
 * and always passes its root to bind. bind checks each of the thirteen children in turn, in the
 * same fixed order as the fields. It throws on the first ID it cannot find, so later IDs are not
 * checked. Only a complete set of views reaches the private constructor, which makes every field
 * non-null for the life of the binding. mainRoot and getRoot() name the same FrameLayout.
 */
package com.solrotra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotra.app.R;

/**
 * View binding for activity_main.xml
 */
public final class ActivityMainBinding implements ViewBinding {

    /**
     * Returned by getRoot. It is the same object as mainRoot because bind passes the cast root for
     * both parameters.
     */
    private final FrameLayout rootView;

    public final LinearLayout btnLogout;
    public final LinearLayout btnRetry;
    public final TextView errorMessage;
    public final LinearLayout errorOverlay;
    public final FrameLayout fabContainer;
    public final TextView fabInitial;
    public final ImageView fabUser;
    public final FrameLayout mainRoot;
    public final ImageView popupAvatar;
    public final TextView popupEmail;
    public final TextView popupName;
    public final LinearLayout userPopup;
    public final WebView webView;

    /**
     * Only bind calls this constructor, after every view has passed its null check. That is what
     * lets each parameter and field be treated as non-null.
     */
    private ActivityMainBinding(@NonNull FrameLayout rootView,
                                @NonNull LinearLayout btnLogout,
                                @NonNull LinearLayout btnRetry,
                                @NonNull TextView errorMessage,
                                @NonNull LinearLayout errorOverlay,
                                @NonNull FrameLayout fabContainer,
                                @NonNull TextView fabInitial,
                                @NonNull ImageView fabUser,
                                @NonNull FrameLayout mainRoot,
                                @NonNull ImageView popupAvatar,
                                @NonNull TextView popupEmail,
                                @NonNull TextView popupName,
                                @NonNull LinearLayout userPopup,
                                @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnLogout = btnLogout;
        this.btnRetry = btnRetry;
        this.errorMessage = errorMessage;
        this.errorOverlay = errorOverlay;
        this.fabContainer = fabContainer;
        this.fabInitial = fabInitial;
        this.fabUser = fabUser;
        this.mainRoot = mainRoot;
        this.popupAvatar = popupAvatar;
        this.popupEmail = popupEmail;
        this.popupName = popupName;
        this.userPopup = userPopup;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attach false gives a detached view with no parent layout
        // params. This suits a caller that hands the root to setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The false is fixed because adding to the parent is done just below. The parent, when
        // given, only helps build the root's layout params.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // This line runs only when attachToParent is true. A null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id keeps the last ID looked up, so the exception message reports exactly the view that
        // failed. getResourceName turns the number into a name such as
        // com.solrotra.app:id/btnRetry.
        int id;

        // Each result is assigned straight to its declared type. A view that carries this ID but
        // is not a LinearLayout fails with ClassCastException instead of producing a null field.
        LinearLayout btnLogout = ViewBindings.findChildViewById(rootView, id = R.id.btnLogout);
        if (btnLogout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        LinearLayout btnRetry = ViewBindings.findChildViewById(rootView, id = R.id.btnRetry);
        if (btnRetry == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        TextView errorMessage = ViewBindings.findChildViewById(rootView, id = R.id.errorMessage);
        if (errorMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        LinearLayout errorOverlay = ViewBindings.findChildViewById(rootView, id = R.id.errorOverlay);
        if (errorOverlay == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        FrameLayout fabContainer = ViewBindings.findChildViewById(rootView, id = R.id.fabContainer);
        if (fabContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        TextView fabInitial = ViewBindings.findChildViewById(rootView, id = R.id.fabInitial);
        if (fabInitial == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        ImageView fabUser = ViewBindings.findChildViewById(rootView, id = R.id.fabUser);
        if (fabUser == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is not searched for by ID, since the lookup is made among the root's
        // descendants. It is cast to FrameLayout, which throws if the layout's top view has
        // another type.
        FrameLayout mainRoot = (FrameLayout) rootView;

        ImageView popupAvatar = ViewBindings.findChildViewById(rootView, id = R.id.popupAvatar);
        if (popupAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        TextView popupEmail = ViewBindings.findChildViewById(rootView, id = R.id.popupEmail);
        if (popupEmail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        TextView popupName = ViewBindings.findChildViewById(rootView, id = R.id.popupName);
        if (popupName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        LinearLayout userPopup = ViewBindings.findChildViewById(rootView, id = R.id.userPopup);
        if (userPopup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The WebView is the last required view. A layout missing only this view still fails the
        // whole bind after all twelve earlier lookups have succeeded.
        WebView webView = ViewBindings.findChildViewById(rootView, id = R.id.webView);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The argument order must match the constructor exactly. Several parameters share a type,
        // such as LinearLayout and TextView, so swapping two of them would still compile but would
        // bind the wrong views.
        return new ActivityMainBinding(mainRoot, btnLogout, btnRetry, errorMessage,
                errorOverlay, fabContainer, fabInitial, fabUser, mainRoot,
                popupAvatar, popupEmail, popupName, userPopup, webView);
    }
}
