/*
 * Each test seeds solrotra_session as a login would, builds MainActivity through setup, and drives
 * it through its views and through the WebViewClient the Robolectric shadow hands back. Page
 * failures are produced by calling that client's callbacks directly with hand-made requests,
 * errors and responses. The picture test serves a PNG from an AuthServer HttpServer and waits for
 * the background download. The logout test seeds a cookie and a remembered Google account first,
 * so their removal can be seen.
 */
package com.solrotra.app

import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.solrotra.stubs.AuthServer
import com.solrotra.stubs.GoogleSignInService

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("solrotra_session", Context.MODE_PRIVATE)

    /**
     * commit writes synchronously, so onCreate reads these values. An empty picture skips the
     * download.
     */
    private fun launch(picture: String = ""): MainActivity {
        prefs.edit().putString("user_name", "budi").putString("user_email", "budi@example.com")
            .putString("user_picture", picture).putBoolean("is_logged_in", true).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * MainActivity's client reads only isForMainFrame; the other members return fixed values.
     */
    private fun request(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(MainActivity.SERVER_BASE)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun showsServerSiteWithCookiesAndScript() {
        val webView = launch().findViewById<WebView>(R.id.webView)
        // This class never sets solrotra.server, so SERVER_BASE gives its default.
        assertEquals("https://auth-server.example", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
        assertTrue(CookieManager.getInstance().acceptCookie())
    }

    @Test
    fun failedMainPageShowsErrorAndRetryReloads() {
        val main = launch()
        val webView = main.findViewById<WebView>(R.id.webView)
        val overlay = main.findViewById<View>(R.id.errorOverlay)
        val message = main.findViewById<TextView>(R.id.errorMessage)
        val client = shadowOf(webView).webViewClient
        val error = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        val notFound = WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null)

        // Sub-resource failures of both kinds must leave the overlay hidden.
        client.onReceivedError(webView, request(mainFrame = false), error)
        client.onReceivedHttpError(webView, request(mainFrame = false), notFound)
        assertEquals(View.GONE, overlay.visibility)

        client.onReceivedError(webView, request(mainFrame = true), error)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(main.getString(R.string.error_no_internet), message.text)

        main.findViewById<View>(R.id.btnRetry).performClick()
        assertEquals(View.GONE, overlay.visibility)
        // The shadow counts reload calls; the retry button made exactly one.
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // After the retry, an HTTP error status shows the overlay again, and its message is
        // rewritten to the server text.
        client.onReceivedHttpError(webView, request(mainFrame = true), notFound)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(main.getString(R.string.error_server), message.text)
    }

    @Test
    fun userButtonShowsInitialAndTogglesPopup() {
        val main = launch()
        val popup = main.findViewById<View>(R.id.userPopup)
        // "budi" gives "B" through take(1).uppercase().
        assertEquals("B", main.findViewById<TextView>(R.id.fabInitial).text)
        assertEquals(View.GONE, popup.visibility)

        main.findViewById<View>(R.id.fabContainer).performClick()
        assertEquals(View.VISIBLE, popup.visibility)
        assertEquals("budi", main.findViewById<TextView>(R.id.popupName).text)
        assertEquals("budi@example.com", main.findViewById<TextView>(R.id.popupEmail).text)

        main.findViewById<View>(R.id.fabContainer).performClick()
        assertEquals(View.GONE, popup.visibility)
    }

    @Test
    fun userPictureReplacesInitial() {
        val server = AuthServer.start()
        // The path is relative to the working directory, so the test must run from the project
        // root.
        val png = File("src/main/res/mipmap-mdpi/ic_launcher.png").readBytes()
        // The handler sends the exact length before the body, then closes the exchange.
        server.createContext("/budi.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.write(png); it.close() }
        try {
            val main = launch("http://127.0.0.1:${server.address.port}/budi.png")
            val fabUser = main.findViewById<ImageView>(R.id.fabUser)
            // Decoding runs on Dispatchers.IO and the result is posted to the main looper, so the
            // test waits instead of asserting at once.
            waitUntil { fabUser.visibility == View.VISIBLE }
            assertEquals(View.GONE, main.findViewById<View>(R.id.fabInitial).visibility)
            assertNotNull(fabUser.drawable)
            assertNotNull(main.findViewById<ImageView>(R.id.popupAvatar).drawable)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun logoutClearsSessionAndReturnsToLogin() {
        // Both are seeded so that logout's removal of them can be seen.
        GoogleSignInService.rememberSignIn(app, GoogleSignInService.account("budi@example.com", "budi", ""))
        CookieManager.getInstance().setCookie(MainActivity.SERVER_BASE, "session=abc")
        val main = launch()

        main.findViewById<View>(R.id.btnLogout).performClick()

        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(prefs.contains("user_name"))
        assertFalse(prefs.getBoolean("is_logged_in", false))
        assertNull(CookieManager.getInstance().getCookie(MainActivity.SERVER_BASE))
        assertNull(GoogleSignIn.getLastSignedInAccount(app))
    }
}
