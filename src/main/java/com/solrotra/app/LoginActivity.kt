/*
 * Runs a Google sign-in screen that trades the Google ID token for a server session before opening
 * MainActivity. A button click puts the screen into a busy state and launches the Google sign-in
 * intent. The result returns through onActivityResult, which passes the account to
 * handleSignInResult. That method posts the token on the IO dispatcher, copies Set-Cookie headers
 * into the WebView CookieManager, stores profile fields and an is_logged_in flag in the
 * solrotra_session preferences, then replaces itself with MainActivity. Every failure path shows
 * an error and calls resetUI.
 */
package com.solrotra.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.CookieManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

import java.util.concurrent.TimeUnit

class LoginActivity : AppCompatActivity() {

    private lateinit var btnGoogle: LinearLayout
    private lateinit var progress: ProgressBar
    private lateinit var errorText: TextView

    private lateinit var loginLogo: View
    private lateinit var loginTitle: View
    private lateinit var loginSubtitle: View

    /**
     * Built in onCreate from options that request an ID token for the web client ID, plus email
     * and profile. Without requestIdToken the account's idToken would be null, and
     * handleSignInResult would stop early.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var okHttpClient: OkHttpClient

    // Ganti dengan Web Client ID dari Google Cloud Console
    private val GOOGLE_WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"

    // Server endpoint untuk verifikasi token
    private val SERVER_BASE = MainActivity.SERVER_BASE

    /**
     * Request code attached to the sign-in intent; onActivityResult ignores results that carry any
     * other code.
     */
    private val RC_SIGN_IN = 9001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Setup fullscreen edge-to-edge
        setupFullscreen()

        // Bind views
        btnGoogle    = findViewById(R.id.btnGoogleSignIn)
        progress     = findViewById(R.id.loginProgress)
        errorText    = findViewById(R.id.loginError)
        loginLogo    = findViewById(R.id.loginLogo)
        loginTitle   = findViewById(R.id.loginTitle)
        loginSubtitle = findViewById(R.id.loginSubtitle)

        // OkHttp client dengan timeout 15 detik
        okHttpClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()

        // Google Sign-In setup
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(GOOGLE_WEB_CLIENT_ID)
            .requestEmail()
            .requestProfile()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // Animasi masuk
        playEntranceAnimation()

        // Tombol Google Sign In
        btnGoogle.setOnClickListener { startGoogleSignIn() }
    }

    /**
     * Fades in the logo, title, subtitle and button with start delays of 100, 250, 400 and 550 ms,
     * each lasting 500 ms, so the sequence ends at 1050 ms. The title and button also slide to
     * translationY 0 with a deceleration factor of 2.
     */
    private fun playEntranceAnimation() {
        loginLogo.animate()
            .alpha(1f).setDuration(500).setStartDelay(100)
            .setInterpolator(DecelerateInterpolator()).start()

        loginTitle.animate()
            .alpha(1f).translationY(0f).setDuration(500).setStartDelay(250)
            .setInterpolator(DecelerateInterpolator(2f)).start()

        loginSubtitle.animate()
            .alpha(1f).setDuration(500).setStartDelay(400)
            .setInterpolator(DecelerateInterpolator()).start()

        btnGoogle.animate()
            .alpha(1f).translationY(0f).setDuration(500).setStartDelay(550)
            .setInterpolator(DecelerateInterpolator(2f)).start()
    }

    /**
     * Hides the error, shows the spinner, and disables and dims the button to half opacity before
     * handing control to the Google sign-in activity. This state lasts until resetUI runs or the
     * activity moves to MainActivity.
     */
    private fun startGoogleSignIn() {
        errorText.visibility = View.GONE
        progress.visibility = View.VISIBLE
        btnGoogle.isEnabled = false
        btnGoogle.alpha = 0.5f

        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    @Deprecated("Digunakan untuk onActivityResult backward compatibility")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in fails, and its status code becomes part
            // of the error text.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                handleSignInResult(account)
            } catch (e: ApiException) {
                showError("Gagal masuk: ${e.statusCode}")
                resetUI()
            }
        }
    }

    private fun handleSignInResult(account: GoogleSignInAccount) {
        val idToken = account.idToken
        // An account can arrive without an ID token; without one there is nothing to verify on the
        // server, so the flow stops here.
        if (idToken == null) {
            showError("Token tidak diperoleh, coba lagi")
            resetUI()
            return
        }

        // Kirim idToken ke server untuk verifikasi dan buat session web
        lifecycleScope.launch {
            try {
                val serverResponse = sendTokenToServer(idToken)
                if (serverResponse != null) {
                    // Tersimpan di cookie WebView melalui CookieManager
                    // Simpan status login ke SharedPreferences
                    val prefs = getSharedPreferences("solrotra_session", MODE_PRIVATE)
                    // Fields missing from the server JSON are stored as empty strings through
                    // optString. The is_logged_in flag written here is what onResume checks later.
                    prefs.edit()
                        .putString("user_name",     serverResponse.optString("name", ""))
                        .putString("user_email",    serverResponse.optString("email", ""))
                        .putString("user_picture",  serverResponse.optString("picture", ""))
                        .putBoolean("is_logged_in", true)
                        .apply()

                    // Ke MainActivity
                    val intent = Intent(this@LoginActivity, MainActivity::class.java)
                    startActivity(intent)
                    // Passing 0 for both animations switches without a transition, and finish
                    // removes the login screen from the back stack.
                    overridePendingTransition(0, 0)
                    finish()
                } else {
                    showError("Server menolak token")
                    resetUI()
                }
            } catch (e: Exception) {
                // This catch handles network errors thrown by execute and JSON parsing errors from
                // a non-JSON success body, since both propagate out of sendTokenToServer.
                showError("Koneksi gagal: ${e.localizedMessage}")
                resetUI()
            }
        }
    }

    /**
     * Returns parsed JSON only for a 2xx response that has a body. A missing body or a non-2xx
     * status gives null, which the caller reports as a rejected token, while I/O exceptions
     * propagate.
     */
    private suspend fun sendTokenToServer(idToken: String): JSONObject? {
        return withContext(Dispatchers.IO) {
            val formBody = FormBody.Builder()
                .add("idToken", idToken)
                .build()
            val request = Request.Builder()
                .url("$SERVER_BASE/api/auth/google")
                .post(formBody)
                .build()

            val response = okHttpClient.newCall(request).execute()
            val body = response.body?.string() ?: return@withContext null

            if (response.isSuccessful) {
                // Simpan session cookie ke WebView CookieManager agar WebView
                // otomatis memakai cookie yang sama saat membuka halaman server
                val cm = CookieManager.getInstance()
                cm.setAcceptCookie(true)
                // Each Set-Cookie header is stored under SERVER_BASE, so all cookies from one
                // response are kept. flush persists them before MainActivity starts.
                val cookies = response.headers("Set-Cookie")
                cookies.forEach { cookie ->
                    cm.setCookie(SERVER_BASE, cookie)
                }
                cm.flush()
                JSONObject(body)
            } else null
        }
    }

    /**
     * Shows the message both inline and as a short toast. It leaves the busy state alone, so every
     * caller follows it with resetUI.
     */
    private fun showError(message: String) {
        errorText.text = message
        errorText.visibility = View.VISIBLE
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Undoes only the busy state; the error text stays visible until the next startGoogleSignIn
     * hides it.
     */
    private fun resetUI() {
        progress.visibility = View.GONE
        btnGoogle.isEnabled = true
        btnGoogle.alpha = 1f
    }

    override fun onResume() {
        super.onResume()
        // Jika sudah login (cek via SharedPreferences) → langsung ke MainActivity
        val account = GoogleSignIn.getLastSignedInAccount(this)
        // Both a cached Google account with an ID token and the preference flag are required, so a
        // Google login whose server exchange failed does not skip this screen.
        if (account != null && account.idToken != null &&
            getSharedPreferences("solrotra_session", MODE_PRIVATE).getBoolean("is_logged_in", false)) {
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(0, 0)
            finish()
        }
    }
}

/**
 * The layout flags let content draw behind the status and navigation bars, and both bars get the
 * same color.
 */
internal fun AppCompatActivity.setupFullscreen() {
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    window.statusBarColor = android.graphics.Color.parseColor("#0A0A0F")
    window.navigationBarColor = android.graphics.Color.parseColor("#0A0A0F")
}
