/*
 * Plays a timed intro. It hides the logo, starts the particles and schedules six phases with
 * postDelayed at fixed offsets from onCreate. It then fades the whole screen out and routes to
 * MainActivity if the session preferences hold "user_name", and to LoginActivity if not. The glow
 * ring pulses in a loop of chained end actions until the activity is finishing or destroyed.
 */
package com.solrotra.app

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator

import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Hide status bar for immersive splash
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
        )

        val root: View = findViewById(R.id.splashRoot)
        val particleView: ParticleView = findViewById(R.id.particleView)
        val glowRing: View = findViewById(R.id.glowRing)
        val logo: View = findViewById(R.id.splashLogo)
        val title: View = findViewById(R.id.splashTitle)
        val loading: View = findViewById(R.id.splashLoading)
        val line: View = findViewById(R.id.splashLine)

        // Initial state — hidden
        logo.scaleX = 0f; logo.scaleY = 0f; logo.alpha = 0f; logo.rotation = -180f
        glowRing.scaleX = 0.5f; glowRing.scaleY = 0.5f
        // Particles start at once so they are visible before the logo appears.
        particleView.startAnimation()

        // Phase 1: Logo burst in (0.2s)
        logo.postDelayed({
            // This runs from 200 to 1100 ms, so phase 2 at 1000 ms starts a new scale animation on
            // the same view before the overshoot has finished.
            logo.animate()
                .scaleX(1.15f).scaleY(1.15f).alpha(1f).rotation(0f)
                .setDuration(900)
                .setInterpolator(OvershootInterpolator(1.8f))
                .start()
        }, 200)

        // Phase 2: Settle + glow pulse (1.0s)
        logo.postDelayed({
            logo.animate().scaleX(1f).scaleY(1f)
                .setDuration(500)
                .setInterpolator(BounceInterpolator())
                .start()
            startGlowPulse(glowRing)
        }, 1000)

        // Phase 3: Title slides up (1.4s)
        title.postDelayed({
            title.animate().alpha(1f).translationY(0f)
                .setDuration(500)
                .setInterpolator(DecelerateInterpolator(2f))
                .start()
        }, 1400)

        // Phase 4: Loading fades in (1.7s)
        loading.postDelayed({
            loading.animate().alpha(1f).setDuration(400).start()
        }, 1700)

        // Phase 5: Line reveals (1.8s)
        line.postDelayed({
            line.animate().alpha(1f).scaleX(1f)
                .setDuration(400)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        }, 1800)

        // Phase 6: Fade out (3.2s)
        root.postDelayed({
            particleView.stopAnimation()
            // Routing waits for the 400 ms fade to end, about 3600 ms after onCreate.
            root.animate().alpha(0f)
                .setDuration(400)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction { navigateToNext() }
                .start()
        }, 3200)
    }

    /**
     * Each cycle takes 1600 ms: the ring grows to 1.8× at alpha 0.7, shrinks to 1.3× at alpha
     * 0.15, and then the method calls itself again.
     */
    private fun startGlowPulse(glowRing: View) {
        glowRing.animate()
            .alpha(0.7f).scaleX(1.8f).scaleY(1.8f)
            .setDuration(800)
            .withEndAction {
                glowRing.animate()
                    .alpha(0.15f).scaleX(1.3f).scaleY(1.3f)
                    .setDuration(800)
                    .withEndAction {
                        if (!isDestroyed && !isFinishing) startGlowPulse(glowRing)
                    }
                    .start()
            }
            .start()
    }

    private fun navigateToNext() {
        // The intro's posted steps outlive the screen, so a splash already left does not route.
        if (isDestroyed || isFinishing) return
        val prefs: SharedPreferences = getSharedPreferences("solrotra_session", MODE_PRIVATE)
        // Only the key's presence is checked; its value is never read.
        val hasSession = prefs.contains("user_name")
        val dest = if (hasSession) MainActivity::class.java else LoginActivity::class.java

        startActivity(Intent(this, dest))
        // Passing zero resources turns off the window transition, so the root's own fade is the
        // only visible change.
        overridePendingTransition(0, 0)
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also stops the particle ticking when the activity is destroyed before phase 6 has
        // run.
        findViewById<ParticleView>(R.id.particleView)?.stopAnimation()
    }
}
