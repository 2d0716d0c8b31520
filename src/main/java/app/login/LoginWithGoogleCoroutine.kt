package app.login

import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope

class LoginWithGoogleCoroutine(
    private val intent: Intent?,
    private val viewModel: LoginViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reading result throws if the sign-in task failed or has not completed; the error is
        // reported and Firebase sign-in is skipped.
        val account = try { GoogleSignIn.getSignedInAccountFromIntent(intent).result } catch (e: Exception) { viewModel.reportError(e); return }
        viewModel.firebaseAuthRepo.signInWithGoogle(
            account,
            LoginSuccessHandler(viewModel),
            LoginFailureHandler(viewModel)
        )
    }

    private class LoginSuccessHandler(private val viewModel: LoginViewModel) : () -> Unit {
        override fun invoke() {
            val params = Bundle().apply {
                // The login event is logged with a value of 1 per successful sign-in.
                putLong(FirebaseAnalytics.Param.VALUE, 1L)
            }
            viewModel.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params)
            // postValue can be called from any thread, including the auth callback thread.
            viewModel.loginSuccess.postValue(true)
        }
    }

    private class LoginFailureHandler(private val viewModel: LoginViewModel) : (Exception) -> Unit {
        override fun invoke(exception: Exception) {
            viewModel.reportError(exception)
        }
    }
}
