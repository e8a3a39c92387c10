/*
 * onCreate inflates the layout and then wires three parts in turn. The first is the WebView that
 * loads SERVER_BASE and turns main-frame failures into an error overlay, whose retry button
 * reloads the page. The second is the user button, filled from the solrotra_session preferences.
 * The third is the logout button. The profile is read once, at creation, so later changes to those
 * preferences show only when the activity is created again. Logout removes the preferences, the
 * cookies and the Google account, then hands back to LoginActivity.
 */
package com.solrotra.app

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

import com.solrotra.app.databinding.ActivityMainBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Main screen: the server's site in a WebView, which sends the session cookies that LoginActivity
 * stored, and a user button whose popup shows the profile and logs out.
 */
class MainActivity : AppCompatActivity() {

    /**
     * SERVER_BASE is a getter, so the property is read anew on every access: a test that sets
     * solrotra.server before the activity starts changes both the URL loaded and the cookie URL.
     */
    companion object {
        /** The app's server. The JVM property solrotra.server points it elsewhere. */
        val SERVER_BASE: String
            get() = System.getProperty("solrotra.server") ?: "https://auth-server.example"
    }

    private lateinit var binding: ActivityMainBinding
    /**
     * Used only by loadPicture to fetch the profile picture.
     */
    private val okHttpClient = OkHttpClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupFullscreen()
        setupWebView()
        setupUserMenu()

        // The overlay is hidden before reloading. If the reload fails again, a WebViewClient
        // callback shows it anew with that failure's message.
        binding.btnRetry.setOnClickListener {
            binding.errorOverlay.visibility = View.GONE
            binding.webView.reload()
        }
        binding.btnLogout.setOnClickListener { logout() }
    }

    private fun setupWebView() {
        // CookieManager is shared by the whole process, so accepting cookies here lets the WebView
        // send the session cookie stored for SERVER_BASE.
        CookieManager.getInstance().setAcceptCookie(true)
        // JavaScript and DOM storage are both off by default in a WebView.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Only a failed main page shows the overlay; a missing image or script does not.
        binding.webView.webViewClient = object : WebViewClient() {
            // A network-level failure, such as an unresolved host, maps to the no-internet text.
            // An HTTP error status, such as 404, maps to the server text.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) showError(R.string.error_no_internet)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest,
                                             errorResponse: WebResourceResponse) {
                if (request.isForMainFrame) showError(R.string.error_server)
            }
        }
        // The client is set before the first load, so a failure of that first load reaches it.
        binding.webView.loadUrl(SERVER_BASE)
    }

    /**
     * Takes a string resource id. A later error overwrites the earlier message.
     */
    private fun showError(message: Int) {
        binding.errorMessage.setText(message)
        binding.errorOverlay.visibility = View.VISIBLE
    }

    private fun setupUserMenu() {
        // Missing keys give empty text. An empty name gives an empty initial, since take(1) of an
        // empty string is empty; "budi" gives "B".
        val prefs = getSharedPreferences("solrotra_session", MODE_PRIVATE)
        val name = prefs.getString("user_name", "") ?: ""
        binding.fabInitial.text = name.take(1).uppercase()
        binding.popupName.text = name
        binding.popupEmail.text = prefs.getString("user_email", "")
        val picture = prefs.getString("user_picture", "")
        // An empty or missing picture URL skips the download, leaving the initial shown.
        if (!picture.isNullOrEmpty()) loadPicture(picture)

        binding.fabContainer.setOnClickListener {
            binding.userPopup.visibility =
                if (binding.userPopup.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /** The initial stays when the picture cannot be loaded. */
    private fun loadPicture(url: String) {
        // The coroutine belongs to lifecycleScope, so it is cancelled when the activity is
        // destroyed. A slow download then never touches the views.
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    // A non-success status, or a body BitmapFactory cannot decode, gives null. A
                    // thrown error, such as a malformed URL or a refused connection, also gives
                    // null. Either way the coroutine returns and the initial stays. use closes the
                    // response in every case.
                    okHttpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (response.isSuccessful) BitmapFactory.decodeStream(response.body?.byteStream()) else null
                    }
                } catch (e: Exception) {
                    null
                }
            } ?: return@launch
            // This runs back on the main thread after withContext. The same bitmap goes on the
            // button, replacing the initial, and on the popup avatar.
            binding.fabUser.setImageBitmap(bitmap)
            binding.fabUser.visibility = View.VISIBLE
            binding.fabInitial.visibility = View.GONE
            binding.popupAvatar.setImageBitmap(bitmap)
        }
    }

    private fun logout() {
        // Preferences are cleared first. The LoginActivity started below then finds no
        // is_logged_in flag; as LoginActivityTest shows, it moves straight on only when that flag
        // and a Google account are both present.
        getSharedPreferences("solrotra_session", MODE_PRIVATE).edit().clear().apply()
        val cm = CookieManager.getInstance()
        // removeAllCookies works asynchronously, and flush writes the cookie store out.
        cm.removeAllCookies(null)
        cm.flush()
        // After signOut, GoogleSignIn.getLastSignedInAccount gives null, so the next launch needs
        // a new sign-in.
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()

        startActivity(Intent(this, LoginActivity::class.java))
        // Zero animations make the switch to the login screen immediate. finish keeps the back
        // button from returning here.
        overridePendingTransition(0, 0)
        finish()
    }
}
