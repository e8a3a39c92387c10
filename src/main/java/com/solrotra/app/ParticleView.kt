/*
 * Draws forty small dots orbiting the view's centre, each fading in and out and pulsing in
 * distance and size, plus three faint guide rings. startAnimation creates an animator whose
 * per-frame callback advances every particle's state in updateParticles and then requests a
 * redraw. onDraw turns that state into positions and colours. Nothing is drawn unless
 * startAnimation has run, and stopAnimation, which is also called when the view is detached, turns
 * drawing off again.
 */
package com.solrotra.app

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class ParticleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * angle is in degrees and grows by speed each frame, alpha bounces between 0 and 1 in steps of
     * alphaDir, and pulsePhase feeds a sine that scales both radius and size.
     */
    private data class Particle(
        var angle: Float,
        var orbitRadius: Float,
        var speed: Float,
        var size: Float,
        var alpha: Float,
        var alphaDir: Float,
        var pulsePhase: Float
    )

    private val particles = mutableListOf<Particle>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private var animator: ValueAnimator? = null
    private var isAnimating = false

    // Orange palette
    private val colors = intArrayOf(
        Color.parseColor("#FF6B2C"),  // ember
        Color.parseColor("#FF8F5E"),  // ember-light
        Color.parseColor("#FFB088"),  // lighter orange
        Color.parseColor("#FFA040"),  // warm orange
        Color.parseColor("#FF7530")   // deep ember
    )

    init {
        createParticles()
    }

    private fun createParticles() {
        particles.clear()
        // This gives radius 70–230 px, speed 0.15–0.75 degrees per frame and size 1.5–5 px, and
        // ±0.008 alpha per frame means a full fade takes 125 frames.
        for (i in 0 until 40) {
            particles.add(
                Particle(
                    angle = (Math.random() * 360).toFloat(),
                    orbitRadius = 70f + (Math.random() * 160).toFloat(),
                    speed = 0.15f + (Math.random() * 0.6).toFloat(),
                    size = 1.5f + (Math.random() * 3.5).toFloat(),
                    alpha = Math.random().toFloat(),
                    alphaDir = if (Math.random() > 0.5) 0.008f else -0.008f,
                    pulsePhase = (Math.random() * Math.PI * 2).toFloat()
                )
            )
        }
    }

    fun startAnimation() {
        // The guard keeps a second animator from doubling the update rate.
        if (isAnimating) return
        isAnimating = true
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The 0..1 value is never read, so the animator only serves as a per-frame tick and
            // with this duration never finishes.
            duration = Long.MAX_VALUE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { updateParticles(); invalidate() }
            start()
        }
    }

    fun stopAnimation() {
        isAnimating = false
        animator?.cancel()
        animator = null
    }

    private fun updateParticles() {
        for (p in particles) {
            p.angle += p.speed
            p.alpha += p.alphaDir
            // This clamps and reverses: alpha 0.995 plus 0.008 gives 1.003, so alpha is set to 1
            // and alphaDir becomes -0.008.
            if (p.alpha >= 1f) { p.alpha = 1f; p.alphaDir = -abs(p.alphaDir) }
            if (p.alpha <= 0f) { p.alpha = 0f; p.alphaDir = abs(p.alphaDir) }
            p.pulsePhase += 0.03f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // After stopAnimation, later redraws leave the view blank.
        if (!isAnimating) return

        val cx = width / 2f
        val cy = height / 2f

        for ((i, p) in particles.withIndex()) {
            val rad = Math.toRadians(p.angle.toDouble())
            // pulse ranges from 0.7 to 1.3, so at a pulse of 1.3 an orbit of 100 px is drawn at
            // 130 px.
            val pulse = 1f + 0.3f * sin(p.pulsePhase)

            val r = p.orbitRadius * pulse
            val x = cx + r * cos(rad).toFloat()
            val y = cy + r * sin(rad).toFloat()

            // Colours cycle by list position, so particle 7 gets colour index 2.
            val colorIdx = i % colors.size
            val baseColor = colors[colorIdx]

            // Alpha is capped at 180 of 255, so dots never become fully opaque; p.alpha 0.5 gives
            // 90.
            val alpha = (180 * p.alpha).toInt().coerceIn(0, 255)
            paint.color = Color.argb(alpha, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))

            val drawSize = p.size * pulse
            canvas.drawCircle(x, y, drawSize, paint)
        }

        // Subtle orbit guide rings
        paint.color = Color.argb(15, 255, 107, 44)
        // The shared paint switches to stroke for the rings and back to fill afterwards, so the
        // next frame's dots are filled.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 0.5f
        canvas.drawCircle(cx, cy, 100f, paint)
        canvas.drawCircle(cx, cy, 150f, paint)
        canvas.drawCircle(cx, cy, 200f, paint)
        paint.style = Paint.Style.FILL
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }
}
