// Stand-in for Google's sign-in service (the account picker of Google Play services), which cannot
// run here: it answers the app's sign-in request as Play services does, with an account whose ID
// token is an unsigned JWT, or with a cancellation.
package com.solrotra.stubs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.common.api.Status

import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

import java.util.Base64

object GoogleSignInService {

    private const val RC_SIGN_IN = 9001
    private const val CANCELLED = 12501

    fun idToken(email: String, name: String, picture: String, lifetimeSeconds: Long = 3600): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(json: JSONObject) = encoder.encodeToString(json.toString().toByteArray())
        // The payload holds only email, name, picture and exp. An ID token issued by Google also
        // carries claims such as iss, aud, sub and iat, and is signed rather than marked alg none.
        val payload = JSONObject().put("email", email).put("name", name).put("picture", picture)
            .put("exp", System.currentTimeMillis() / 1000 + lifetimeSeconds)
        return part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(payload) + "."
    }

    fun account(email: String, name: String, picture: String, idToken: String? = idToken(email, name, picture)) =
        GoogleSignInAccount.zaa(email, idToken, email, name, null, null, Uri.parse(picture),
            System.currentTimeMillis() / 1000 + 3600, email, emptySet())

    /** Answers the sign-in the activity started: with the account, or cancelled when it is null. */
    fun answer(activity: Activity, account: GoogleSignInAccount?) {
        val request = shadowOf(activity).nextStartedActivityForResult
        check(request != null && request.requestCode == RC_SIGN_IN) { "no sign-in request is waiting" }
        shadowOf(activity).nextStartedActivity // the picker closes: it leaves the started list too
        val data = Intent()
        if (account != null) {
            data.putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        } else {
            data.putExtra("googleSignInStatus", Status(CANCELLED))
        }
        shadowOf(activity).receiveResult(request.intent,
            if (account != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    }

    /** Makes the account the last one signed in on this device, as a finished sign-in does. */
    fun rememberSignIn(context: Context, account: GoogleSignInAccount) {
        zbn.zbc(context).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account)
    }
}
