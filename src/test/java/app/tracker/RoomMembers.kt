package app.tracker

import android.os.Looper
import android.util.Base64
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.robolectric.Shadows.shadowOf

/** Shared by the room-screen rule tests: idling, signing in, and a member's entry in the room. */
internal fun idleUntil(condition: () -> Boolean) {
    // Ten-second limit, so a rule that never holds fails with "timed out" instead of hanging the
    // run.
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The pause lets work on other threads, such as database callbacks, move on between looper
        // runs.
        Thread.sleep(5)
    }
}

internal fun signIn(account: String): String {
    // The account goes into the middle segment as unpadded URL-safe Base64, the way a JWT payload
    // is encoded.
    val payload = Base64.encodeToString("{\"sub\":\"$account\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("h.$payload.s", null))
    idleUntil { FirebaseAuth.getInstance().currentUser != null }
    return FirebaseAuth.getInstance().currentUser!!.uid
}

/**
 * For pins = 0 the range is empty and no places are written; pin n sits at latitude 52 + n.
 */
internal fun member(name: String, pins: Int): Map<String, Any> = mapOf(
    "shareLocation" to 1, "hue" to 120, "name" to name, "lat" to 52.1, "long" to 4.3,
    "lastTime" to System.currentTimeMillis(), "photo" to "seed", "privateKey" to "k", "publicKey" to "p",
    "places" to (1..pins).associate { "pin$it" to mapOf("lat" to 52.0 + it, "long" to 4.0, "name" to "Pin $it", "icon" to 0) }
)
