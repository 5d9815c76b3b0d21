/*
 * Compose building blocks for an authentication screen. AuthFormPane holds the username, email and
 * password form, and AuthQrPane holds the QR pane. Each pane wraps its content in the same
 * rounded, low-contrast Surface. The form pane owns only its scroll state, focus manager and
 * username focus requester. All field values, callbacks and error texts come from the caller and
 * are passed through unchanged. googleSignInErrorMessage turns a Google sign-in failure into
 * localized text.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.LifecycleOwner
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.auth_google_cancelled
import com.zalledor.viplayer.shared.resources.auth_google_custom_error
import com.zalledor.viplayer.shared.resources.auth_google_failed_with_reason
import com.zalledor.viplayer.shared.resources.auth_google_no_account_or_cancelled
import com.zalledor.viplayer.shared.resources.auth_google_parse_error
import com.zalledor.viplayer.shared.resources.auth_unknown_error
import com.zalledor.viplayer.util.UIState
import org.jetbrains.compose.resources.stringResource

@Composable
private fun AuthFormPane(
    mode: AuthMode,
    isTv: Boolean,
    username: String,
    email: String,
    password: String,
    onUsernameChange: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onToggleMode: () -> Unit,
    onGoogleSignIn: () -> Unit,
    onPasskeySignIn: () -> Unit,
    showGoogleSignIn: Boolean,
    showPasskey: Boolean,
    passkeyInProgress: Boolean,
    passkeyError: String?,
    googleSignInCancelled: Boolean,
    authState: UIState<*>?,
    feedbackMessage: String?,
    googleSignInError: String?,
    emailError: String?,
    canSubmit: Boolean,
    modifier: Modifier = Modifier,
    focusUsernameOnStart: Boolean = true
) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    // remember keeps one FocusRequester across recompositions, so the focus request in the effect
    // and the requester passed down below refer to the same object.
    val usernameFocusRequester = remember { FocusRequester() }
    val isRegister = mode == AuthMode.Register
    // On TV, move focus to the username field when the pane is first shown.
    LaunchedEffect(isTv, focusUsernameOnStart) {
        if (isTv && focusUsernameOnStart) usernameFocusRequester.requestFocus()
    }
    Surface(modifier = modifier, shape = MaterialTheme.shapes.extraLarge, color = MaterialTheme.colorScheme.surfaceContainerLow) {
        // Every form value, flag and callback is handed on positionally to AuthFormPaneLambda2.
        // Keep this argument order in step with that function's parameter list.
        AuthFormPaneLambda2(scrollState, focusManager, isRegister, isTv, usernameFocusRequester, username, onUsernameChange, email, onEmailChange, emailError, password, onPasswordChange, onSubmit, canSubmit, onToggleMode, showGoogleSignIn, onGoogleSignIn, showPasskey, passkeyInProgress, onPasskeySignIn, passkeyError, authState, feedbackMessage, googleSignInError, googleSignInCancelled)
    }
}

/**
 * The when is an expression with no else branch, so it must cover every Failure case. Adding a new
 * case will not compile until it gets a message here.
 */
@Composable
private fun googleSignInErrorMessage(
    failure: GoogleSignInResult.Failure,
    detail: String?
): String =
    when (failure) {
        GoogleSignInResult.Failure.NoCredential ->
            stringResource(Res.string.auth_google_no_account_or_cancelled)
        GoogleSignInResult.Failure.Cancelled ->
            stringResource(Res.string.auth_google_cancelled)
        GoogleSignInResult.Failure.ParseError ->
            stringResource(Res.string.auth_google_parse_error)
        GoogleSignInResult.Failure.Custom ->
            stringResource(Res.string.auth_google_custom_error, detail ?: "")
        GoogleSignInResult.Failure.Other -> {
            // With a null detail, the generic unknown-error text becomes the reason inserted into
            // the failed-with-reason message.
            val reason = detail ?: stringResource(Res.string.auth_unknown_error)
            stringResource(Res.string.auth_google_failed_with_reason, reason)
        }
    }

@Composable
private fun AuthQrPane(
    qrState: UIState<*>?,
    onRetry: () -> Unit,
    onPollStatus: suspend (String) -> UIState<*>,
    onAuthorized: (String) -> Unit,
    lifecycleOwner: LifecycleOwner,
    modifier: Modifier = Modifier
) {
    Surface(modifier = modifier, shape = MaterialTheme.shapes.extraLarge, color = MaterialTheme.colorScheme.surfaceContainerLow) {
        // The suspend onPollStatus takes a String and returns a UIState.
        AuthQrPaneLambda0(qrState, lifecycleOwner, onPollStatus, onAuthorized, onRetry)
    }
}
