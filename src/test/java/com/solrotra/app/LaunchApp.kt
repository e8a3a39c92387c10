/*
 * launch starts from the launcher intent. start builds each activity through its full setup.
 * follow keeps moving the clock and starting whatever the current activity has asked for, until
 * nothing new is asked, then prints the visible texts. The Google step uses the same sequence as
 * LoginActivityTest: a click, an answer from GoogleSignInService, and a wait for the login to
 * settle.
 */
package com.solrotra.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solrotra.stubs.AuthServer
import com.solrotra.stubs.GoogleSignInService

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Starts the app under Robolectric as a device does: the manifest's launcher activity, then each
 * activity that the one on screen opens, printing the screen it settles on. The server stand-in
 * runs on this machine unless -Dsolrotra.server names a server. With -Daccount=EMAIL, the user
 * then taps the Google button and picks that account in the sign-in stand-in.
 * Not a test: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {

    @Test
    fun launch() {
        if (System.getProperty("solrotra.server") == null) {
            // The property must be set before any activity starts, because
            // MainActivity.SERVER_BASE reads it on every access.
            System.setProperty("solrotra.server", "http://127.0.0.1:${AuthServer.start().address.port}")
        }
        // With the choreographer paused, timed intro work advances only as runFor moves the clock.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        // The double bang throws if the manifest declares no launcher activity.
        var screen = follow(start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!))

        val email = System.getProperty("account") ?: return
        println("Tapping the Google button and picking $email")
        screen.findViewById<View>(R.id.btnGoogleSignIn).performClick()
        GoogleSignInService.answer(screen, GoogleSignInService.account(email, email.substringBefore('@'), ""))
        // Either the activity finishes, after a login that moved on, or the progress view hides,
        // after a failed one.
        waitUntil { screen.isFinishing || screen.findViewById<View>(R.id.loginProgress).visibility == View.GONE }
        screen = follow(screen)
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun follow(first: Activity): Activity {
        var screen = first
        while (true) {
            // Each step lets 4000 ms pass so that a timed hand-off has happened.
            // nextStartedActivity consumes the intent it returns, so the loop ends once a screen
            // starts nothing new.
            runFor(4000)
            screen = start(shadowOf(screen).nextStartedActivity ?: break)
        }
        println("On screen: ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).forEach { println("  $it") }
        return screen
    }

    /**
     * isShown is false for hidden views and anything under them, so those are skipped. Buttons are
     * TextViews, so their labels print too, while empty texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
