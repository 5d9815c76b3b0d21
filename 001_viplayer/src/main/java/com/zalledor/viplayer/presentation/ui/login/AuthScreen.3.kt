/*
 * Helpers for the login and register screen: each takes the Compose state holders it touches,
 * reads or writes them through small accessor functions, and hands the actual authentication to
 * AuthViewModel. Every action that starts an attempt or changes mode (passkey, form submit,
 * Google, mode toggle) first clears the feedback message and both Google error fields, so an error
 * from an earlier attempt is not shown next to a new one. Form submission is gated by a canSubmit
 * state whose rule is computeCanSubmit. The composable helpers at the end render button content
 * that swaps on mode or progress.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.auth_passkey_sign_in
import com.zalledor.viplayer.shared.resources.have_account
import com.zalledor.viplayer.shared.resources.login
import com.zalledor.viplayer.shared.resources.no_account
import com.zalledor.viplayer.shared.resources.register
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/** Clears any shown messages and starts a passkey login for the typed username. */
internal fun startPasskeySignIn(
    viewModel: AuthViewModel,
    feedbackMessage: MutableState<String?>,
    googleSignInErrorKind: MutableState<String?>,
    googleSignInErrorDetail: MutableState<String?>,
    trimmedUsername: State<String>,
) {
    setFeedbackMessage(feedbackMessage, null)
    setGoogleSignInErrorKind(googleSignInErrorKind, null)
    setGoogleSignInErrorDetail(googleSignInErrorDetail, null)
    // Only the trimmed username goes to the passkey login; the password field is ignored on this
    // path.
    viewModel.loginWithPasskey(readTrimmedUsername(trimmedUsername))
}

/** Submits the form as a signup or a login, if it can currently be submitted. */
internal fun submitForm(
    isRegister: Boolean,
    viewModel: AuthViewModel,
    canSubmit: State<Boolean>,
    feedbackMessage: MutableState<String?>,
    googleSignInErrorKind: MutableState<String?>,
    googleSignInErrorDetail: MutableState<String?>,
    trimmedUsername: State<String>,
    trimmedEmail: State<String>,
    password: MutableState<String>,
) {
    // canSubmit is read from state rather than recomputed here, so a keyboard action while a
    // request is in flight does nothing, because computeCanSubmit is false whenever isSubmitting
    // is true.
    if (!readCanSubmit(canSubmit)) {
        return
    }
    setFeedbackMessage(feedbackMessage, null)
    setGoogleSignInErrorKind(googleSignInErrorKind, null)
    setGoogleSignInErrorDetail(googleSignInErrorDetail, null)
    // Register mode sends username, email and password; login mode sends only username and
    // password, even if an email was typed.
    if (isRegister) {
        viewModel.signup(
            readTrimmedUsername(trimmedUsername),
            readTrimmedEmail(trimmedEmail),
            readPassword(password),
        )
    } else {
        viewModel.login(readTrimmedUsername(trimmedUsername), readPassword(password))
    }
}

/** Switches between login and register and clears any shown messages. */
internal fun toggleMode(
    mode: MutableState<AuthMode>,
    feedbackMessage: MutableState<String?>,
    googleSignInErrorKind: MutableState<String?>,
    googleSignInErrorDetail: MutableState<String?>,
) {
    // There are only two modes, so toggling twice returns to the starting mode.
    setMode(mode, if (readMode(mode) == AuthMode.Login) AuthMode.Register else AuthMode.Login)
    setFeedbackMessage(feedbackMessage, null)
    setGoogleSignInErrorKind(googleSignInErrorKind, null)
    setGoogleSignInErrorDetail(googleSignInErrorDetail, null)
}

/**
 * Messages are cleared synchronously before launching, so they disappear at once. The suspend
 * signIn() runs inside the given scope. On Error the view model is never called.
 */
internal fun startGoogleSignIn(
    coroutineScope: CoroutineScope,
    feedbackMessage: MutableState<String?>,
    googleSignInErrorKind: MutableState<String?>,
    googleSignInErrorDetail: MutableState<String?>,
    googleSignInProvider: GoogleSignInProvider,
    viewModel: AuthViewModel,
) {
    setFeedbackMessage(feedbackMessage, null)
    setGoogleSignInErrorKind(googleSignInErrorKind, null)
    setGoogleSignInErrorDetail(googleSignInErrorDetail, null)
    coroutineScope.launch {
        when (val result = googleSignInProvider.signIn()) {
            is GoogleSignInResult.Success -> viewModel.googleLogin(result.idToken)
            is GoogleSignInResult.Error -> {
                // The failure's name and the detail are stored as separate strings, so the screen
                // can react to the kind and show the detail.
                setGoogleSignInErrorKind(googleSignInErrorKind, result.failure.name)
                setGoogleSignInErrorDetail(googleSignInErrorDetail, result.detail)
            }
        }
    }
}

/** The QR pane's current problem state. */
internal fun readQrProblem(qrProblem: MutableState<QrPaneProblem>): QrPaneProblem = qrProblem.value

/**
 * Writes straight to the state, so composables reading it through readQrProblem recompose with the
 * new problem.
 */
internal fun setQrProblem(qrProblem: MutableState<QrPaneProblem>, problem: QrPaneProblem) {
    qrProblem.value = problem
}

internal fun readCanSubmit(canSubmit: State<Boolean>): Boolean = canSubmit.value

/** The form can be submitted when idle, with a username and password, and a valid email when registering. */
internal fun computeCanSubmit(
    isSubmitting: Boolean,
    isRegister: Boolean,
    trimmedUsername: State<String>,
    password: MutableState<String>,
    isEmailValid: State<Boolean>,
): Boolean =
    !isSubmitting &&
        readTrimmedUsername(trimmedUsername).isNotBlank() &&
        readPassword(password).isNotBlank() &&
        (!isRegister || readIsEmailValid(isEmailValid))

/**
 * The typed value is stored unchanged; no trimming or validation happens in these change handlers.
 */
internal fun onUsernameChange(username: MutableState<String>, value: String) {
    setUsername(username, value)
}

internal fun onEmailChange(email: MutableState<String>, value: String) {
    setEmail(email, value)
}

internal fun onPasswordChange(password: MutableState<String>, value: String) {
    setPassword(password, value)
}

/**
 * With canFocus false, the element is skipped by focus traversal.
 */
internal fun disableFocus(focusProperties: FocusProperties) {
    focusProperties.canFocus = false
}

/**
 * The scope's defaultKeyboardAction is never called; any IME action just invokes onSubmit.
 */
internal fun submitOnKeyboardAction(onSubmit: () -> Unit, keyboardActionScope: KeyboardActionScope) {
    onSubmit()
}

/** The primary submit button label, swapping on the current auth mode. */
@Composable
internal fun RowScope.submitButtonLabel(isRegister: Boolean) {
    Text(text = stringResource(if (isRegister) Res.string.register else Res.string.login))
}

/** The mode-switch button label, swapping on the current auth mode. */
@Composable
internal fun RowScope.switchModeLabel(isRegister: Boolean) {
    // The switch label names the other mode: in register mode it shows have_account, in login mode
    // no_account.
    Text(text = stringResource(if (isRegister) Res.string.have_account else Res.string.no_account))
}

/** The passkey button content: a small spinner when in progress, then the label. */
@Composable
internal fun RowScope.passkeyButtonContent(passkeyInProgress: Boolean) {
    if (passkeyInProgress) {
        // An 18dp spinner with a 2dp stroke keeps the progress indicator about the size of the
        // label text in the row.
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = MaterialTheme.colorScheme.primary,
            strokeWidth = 2.dp,
        )
        // The gap is added only together with the spinner, so the idle button shows just the label
        // with no leading space.
        Spacer(modifier = Modifier.widthIn(min = 8.dp))
    }
    Text(text = stringResource(Res.string.auth_passkey_sign_in))
}
