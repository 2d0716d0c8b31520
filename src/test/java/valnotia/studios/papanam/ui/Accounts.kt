package valnotia.studios.papanam.ui

import android.content.Intent
import app.datasource.repo.FirebaseAuthRepo
import app.datasource.repo.FirestoreRepo
import app.model.Tracker
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.robolectric.RuntimeEnvironment

/** Runs a suspending store call off the main thread while the main looper goes on; returns its result. */
fun <T> pump(block: suspend () -> T): T {
    // Runs on the IO dispatcher so the main looper stays free for idleUntil to run the callbacks
    // the block waits on.
    @Suppress("OPT_IN_USAGE")
    val result = GlobalScope.async(Dispatchers.IO) { block() }
    // Subject to idleUntil's ten-second limit.
    ScreenDriver.idleUntil("the store") { result.isCompleted }
    @Suppress("OPT_IN_USAGE")
    return result.getCompleted()
}

/** Signs in, as the app does, with the Google account of "name@example.com"; returns the user id. */
fun signIn(name: String): String {
    val app = RuntimeEnvironment.getApplication()
    // A sign-in result for that account, as the sign-in screen would hand it back.
    val result = GoogleSignIn.signInResult(app, Intent().putExtra(SignInHubActivity.EXTRA_ID_TOKEN_REQUESTED, true), "$name@example.com")
    val account = GoogleSignIn.getSignedInAccountFromIntent(result).result
    // A failed sign-in fails here through pump.
    pump { FirebaseAuthRepo().signInWithGoogle(account, null, null) }
    return FirebaseAuthRepo().getUserId()
}

/** The signed-in user's rooms, as the main screen lists them. */
fun myRooms(): List<Tracker> {
    var rooms: List<Tracker>? = null
    // The registration is removed after the first list arrives.
    val registration = FirestoreRepo(FirebaseAuthRepo()).listenMyTrackers(null, 20L, { list, _ -> rooms = list }, null)
    ScreenDriver.idleUntil("my rooms") { rooms != null }
    registration.remove()
    return rooms!!
}
