/*
 * Inflates each generated binding under the app theme and checks that its fields point at the
 * views with the matching ids. The last test calls bind on an empty FrameLayout, to see the error
 * the generated code raises for the first required view it cannot find.
 */
package com.solrotra.app

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.solrotra.app.databinding.ActivityLoginBinding
import com.solrotra.app.databinding.ActivityMainBinding
import com.solrotra.app.databinding.ActivitySplashBinding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * Inflation resolves theme attributes against Theme_SolrotraApp through this wrapper.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SolrotraApp)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun eachBindingInflatesItsLayout() {
        val splash = ActivitySplashBinding.inflate(inflater)
        assertEquals(R.id.splashRoot, splash.root.id)
        assertEquals(R.id.particleView, splash.particleView.id)

        val login = ActivityLoginBinding.inflate(inflater)
        assertSame(login.root, login.loginRoot)
        assertEquals(R.id.btnGoogleSignIn, login.btnGoogleSignIn.id)

        val parent = FrameLayout(context)
        // With attachToParent true, the inflated root is added to parent.
        val main = ActivityMainBinding.inflate(inflater, parent, true)
        assertSame(parent, main.root.parent)
        assertEquals(R.id.webView, main.webView.id)
        assertEquals(R.id.btnLogout, main.btnLogout.id)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        val e = runCatching { ActivityLoginBinding.bind(FrameLayout(context)) }.exceptionOrNull()
        // The message gives the id by its resource name, package:id/name. Here it shows
        // btnGoogleSignIn is the first required view that bind looks for.
        assertEquals("Missing required view with ID: com.solrotra.app:id/btnGoogleSignIn", e?.message)
    }
}
