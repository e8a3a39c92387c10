/*
 * Two clock helpers shared by the tests. waitUntil uses real time for work from other threads,
 * while runFor moves Robolectric's virtual clock for timed work on the main thread.
 */
package com.solrotra.app

import android.os.Looper

import org.robolectric.Shadows.shadowOf

import java.time.Duration

/** Runs the main looper until the condition holds, as work from background threads arrives. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // Gives up with IllegalStateException after ten seconds of real time.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Lets the given time pass on the main looper in steps of 100 ms, as on a device. With
 * ShadowChoreographer paused, frames come only as the clock moves, so animations take their time.
 */
fun runFor(millis: Long) {
    // The remainder below 100 ms is dropped: 350 runs three steps, 300 ms in all, and 50 runs
    // none.
    repeat((millis / 100).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
}
