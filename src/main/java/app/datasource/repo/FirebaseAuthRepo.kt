/*
 * Wraps the default Firebase Auth instance to read the signed-in user and to sign in with a Google
 * account's ID token, reporting the result through optional callbacks.
 */
package app.datasource.repo

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.tasks.await

class FirebaseAuthRepo {
    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    fun getCurrentUserId(): String? = auth.currentUser?.uid
    // The current user id, or "" when nobody is signed in
    fun getUserId(): String = getCurrentUserId() ?: ""
    fun getCurrentUser(): FirebaseUser? = auth.currentUser
    suspend fun signInWithGoogle(account: GoogleSignInAccount, onSuccess: (() -> Unit)?, onFailure: ((Exception) -> Unit)?) {
        try {
            val credential = GoogleAuthProvider.getCredential(account.idToken, null)
            // Suspends until the sign-in task finishes, and a failed task throws here, so
            // onSuccess runs only after a successful sign-in and onFailure gets that exception.
            auth.signInWithCredential(credential).await()
            onSuccess?.invoke()
        }catch (e: Exception) {
            onFailure?.invoke(e)
        }
    }
}
