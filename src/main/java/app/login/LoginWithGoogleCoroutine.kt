package app.login

import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.analytics.FirebaseAnalytics

class LoginWithGoogleCoroutine(
    private val intent: Intent?,
    private val viewModel: LoginViewModel
) {
    suspend fun run() {
        val account = GoogleSignIn.getSignedInAccountFromIntent(intent).result
        viewModel.authRepo.signInWithGoogle(
            account,
            LoginSuccessHandler(viewModel),
            LoginFailureHandler(viewModel)
        )
    }

    private class LoginSuccessHandler(private val viewModel: LoginViewModel) : () -> Unit {
        override fun invoke() {
            val params = Bundle().apply {
                putLong(FirebaseAnalytics.Param.VALUE, 1L)
            }
            viewModel.analytics.logEvent(FirebaseAnalytics.Event.LOGIN, params)
            viewModel.navigateToMainEvent.value = true
        }
    }

    private class LoginFailureHandler(private val viewModel: LoginViewModel) : (Exception) -> Unit {
        override fun invoke(exception: Exception) {
            viewModel.reportError(exception)
        }
    }
}
