/*
 * Each test runs LoginActivity against a fresh AuthServer on a free loopback port. The server is
 * named through solrotra.server, so MainActivity.SERVER_BASE points at it, and the property is
 * cleared afterwards so other tests see the default. signIn plays the user: the click disables the
 * button, GoogleSignInService answers the pending picker request, and waitUntil pumps the main
 * looper until the background login has finished the activity or hidden the progress view. Success
 * is checked through the saved preferences, the session cookie and the next started activity.
 * Failures are checked through assertError.
 */
package com.solrotra.app

import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.solrotra.stubs.AuthServer
import com.solrotra.stubs.GoogleSignInService

import com.sun.net.httpserver.HttpServer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private lateinit var server: HttpServer
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("solrotra_session", Context.MODE_PRIVATE)
    /**
     * Built with the default ID token, which expires an hour after creation.
     */
    private val budi = GoogleSignInService.account("budi@example.com", "Budi", "")

    @Before
    fun startServer() {
        server = AuthServer.start()
        System.setProperty("solrotra.server", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("solrotra.server")
    }

    /** Taps the Google button, answers the picker and waits until the login settles. */
    private fun signIn(account: GoogleSignInAccount?): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btnGoogleSignIn).performClick()
        // The button stays disabled while the picker request is pending.
        assertFalse(login.findViewById<View>(R.id.btnGoogleSignIn).isEnabled)
        GoogleSignInService.answer(login, account)
        waitUntil { login.isFinishing || login.findViewById<View>(R.id.loginProgress).visibility == View.GONE }
        return login
    }

    private fun assertError(login: LoginActivity, message: String) {
        assertFalse(login.isFinishing)
        val error = login.findViewById<TextView>(R.id.loginError)
        assertEquals(View.VISIBLE, error.visibility)
        // startsWith, since some messages carry detail after the prefix, such as the connection
        // failure's exception text. The first argument shows the actual text when the check fails.
        assertTrue(error.text.toString(), error.text.startsWith(message))
        assertEquals(error.text, ShadowToast.getTextOfLatestToast())
        assertTrue(login.findViewById<View>(R.id.btnGoogleSignIn).isEnabled)
    }

    @Test
    fun signInSavesProfileAndCookieThenOpensMain() {
        val login = signIn(budi)

        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("Budi", prefs.getString("user_name", null))
        assertEquals("budi@example.com", prefs.getString("user_email", null))
        assertTrue(prefs.getBoolean("is_logged_in", false))
        // The cookie comes from AuthServer's Set-Cookie header. Its value is a random UUID, so
        // only the name is checked.
        assertTrue(CookieManager.getInstance().getCookie(MainActivity.SERVER_BASE).startsWith("session="))
    }

    @Test
    fun cancelledSignInShowsItsCode() = assertError(signIn(null), "Gagal masuk: 12501")

    @Test
    fun accountWithoutTokenIsNotSent() =
        assertError(signIn(GoogleSignInService.account("budi@example.com", "Budi", "", idToken = null)),
            "Token tidak diperoleh, coba lagi")

    @Test
    fun expiredTokenIsRefusedByServer() {
        // A lifetime of -60 puts exp a minute in the past. AuthServer.checkToken then returns
        // null, and the server answers 401.
        val token = GoogleSignInService.idToken("budi@example.com", "Budi", "", lifetimeSeconds = -60)
        assertError(signIn(GoogleSignInService.account("budi@example.com", "Budi", "", token)), "Server menolak token")
        // A refused token saves no profile.
        assertFalse(prefs.contains("user_name"))
    }

    @Test
    fun unreachableServerShowsConnectionFailure() {
        // Stopping the server before the tap makes the connection fail, so no session cookie can
        // be set.
        server.stop(0)
        assertError(signIn(budi), "Koneksi gagal: ")
        assertNull(CookieManager.getInstance().getCookie(MainActivity.SERVER_BASE))
    }

    @Test
    fun returningUserNeedsBothGoogleAccountAndServerLogin() {
        // Three launches in turn. The flag alone keeps the login screen, and so does a Google
        // account alone. Both together finish it and open MainActivity.
        prefs.edit().putBoolean("is_logged_in", true).commit()
        assertFalse(Robolectric.buildActivity(LoginActivity::class.java).setup().get().isFinishing)

        GoogleSignInService.rememberSignIn(app, budi)
        prefs.edit().putBoolean("is_logged_in", false).commit()
        assertFalse(Robolectric.buildActivity(LoginActivity::class.java).setup().get().isFinishing)

        prefs.edit().putBoolean("is_logged_in", true).commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
