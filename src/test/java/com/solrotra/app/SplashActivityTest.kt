/*
 * Checks where SplashActivity sends the user once its intro ends. A paused choreographer and
 * runFor make time pass only as the test moves the clock. nextScreenAfterIntro pins the hand-off
 * between 3.4 and 4 seconds: nothing has started after 3400 ms, and something has after 600 ms
 * more.
 */
package com.solrotra.app

import android.content.Context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun nextScreenAfterIntro(): String {
        // Frames wait for the clock, so the intro's time passes only as the test moves it.
        ShadowChoreographer.setPaused(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        runFor(3400)
        assertNull(shadowOf(splash).nextStartedActivity)
        runFor(600)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun routesToLoginWithoutSessionAndToMainWithOne() {
        assertEquals(LoginActivity::class.java.name, nextScreenAfterIntro())

        // Only the presence of user_name decides the route: even an empty name leads to
        // MainActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("solrotra_session", Context.MODE_PRIVATE)
            .edit().putString("user_name", "").commit()
        assertEquals(MainActivity::class.java.name, nextScreenAfterIntro())
    }

    @Test
    fun doesNotNavigateWhenLeftWithBackBeforeIntroEnds() {
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        runFor(1000)
        controller.get().onBackPressedDispatcher.onBackPressed()
        // The activity is destroyed before the intro would end. The 4000 ms that follow show the
        // pending hand-off never fires.
        controller.pause().stop().destroy()
        runFor(4000)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
