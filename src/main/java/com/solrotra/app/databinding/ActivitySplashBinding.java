/*
 * Binds the splash screen's views from activity_splash: a custom particle view, a logo, a title, a
 * loading label and two plain decorative views. Either inflate path produces a root view and
 * passes it to bind. bind resolves each child by ID and throws at the first one that is missing,
 * naming its resource. It then builds the binding through the private constructor, so all the
 * fields are set together. splashRoot and getRoot() are one FrameLayout.
 */
package com.solrotra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrotra.app.ParticleView;
import com.solrotra.app.R;

/**
 * View binding for activity_splash.xml
 */
public final class ActivitySplashBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * glowRing and splashLine are typed as plain View, so any view class in the layout matches
     * them without a cast failure.
     */
    public final View glowRing;
    /**
     * ParticleView comes from the app package, so the layout must use that exact class or a
     * subclass for this field to bind.
     */
    public final ParticleView particleView;
    public final View splashLine;
    public final TextView splashLoading;
    public final ImageView splashLogo;
    public final FrameLayout splashRoot;
    public final TextView splashTitle;

    private ActivitySplashBinding(@NonNull FrameLayout rootView,
                                  @NonNull View glowRing,
                                  @NonNull ParticleView particleView,
                                  @NonNull View splashLine,
                                  @NonNull TextView splashLoading,
                                  @NonNull ImageView splashLogo,
                                  @NonNull FrameLayout splashRoot,
                                  @NonNull TextView splashTitle) {
        this.rootView = rootView;
        this.glowRing = glowRing;
        this.particleView = particleView;
        this.splashLine = splashLine;
        this.splashLoading = splashLoading;
        this.splashLogo = splashLogo;
        this.splashRoot = splashRoot;
        this.splashTitle = splashTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller owns where the detached root is placed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Attach is always false at inflation time; the optional manual addView below is what
        // attaches. A true attachToParent therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Assigned inline at each lookup so the thrown message can report, for example,
        // com.solrotra.app:id/glowRing via getResourceName.
        int id;

        View glowRing = ViewBindings.findChildViewById(rootView, id = R.id.glowRing);
        if (glowRing == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // A view with this ID that is not a ParticleView throws ClassCastException on assignment
        // instead of failing the null check.
        ParticleView particleView = ViewBindings.findChildViewById(rootView, id = R.id.particleView);
        if (particleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        View splashLine = ViewBindings.findChildViewById(rootView, id = R.id.splashLine);
        if (splashLine == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        TextView splashLoading = ViewBindings.findChildViewById(rootView, id = R.id.splashLoading);
        if (splashLoading == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        ImageView splashLogo = ViewBindings.findChildViewById(rootView, id = R.id.splashLogo);
        if (splashLogo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is cast, not looked up by ID, because it is the layout's top FrameLayout. Any
        // other root type throws ClassCastException here.
        FrameLayout splashRoot = (FrameLayout) rootView;

        TextView splashTitle = ViewBindings.findChildViewById(rootView, id = R.id.splashTitle);
        if (splashTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // splashRoot is passed twice, filling both rootView and splashRoot, so getRoot() returns
        // the same view as the splashRoot field.
        return new ActivitySplashBinding(splashRoot, glowRing, particleView,
                splashLine, splashLoading, splashLogo, splashRoot, splashTitle);
    }
}
