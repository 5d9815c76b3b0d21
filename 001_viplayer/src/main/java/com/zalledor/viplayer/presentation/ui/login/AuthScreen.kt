/*
 * Renders the sign-in and registration screen. Form fields and error details live in saveable
 * Compose state, and user actions go to AuthViewModel through top-level helper functions that
 * receive those state holders. The view model's login, signup, QR and passkey flows are collected
 * here. Launched effects start QR login on TV, refresh passkey availability and call
 * onLoginSuccess once for each successful result, passing its access token. On a TV with QR
 * support the form sits beside a QR pane in a row; otherwise a single centered form is shown.
 *
 * AuthFormPane holds the username, email and password form, and AuthQrPane holds the QR pane.
 * Each pane wraps its content in the same rounded, low-contrast Surface. The form pane owns only
 * its scroll state, focus manager and username focus requester. All field values, callbacks and
 * error texts come from the caller and are passed through unchanged. googleSignInErrorMessage
 * turns a Google sign-in failure into localized text.
 *
 * The helpers take the Compose state holders they touch, read or write them through small
 * accessor functions, and hand the actual authentication to AuthViewModel. Every action that
 * starts an attempt or changes mode (passkey, form submit, Google, mode toggle) first clears the
 * feedback message and both Google error fields, so an error from an earlier attempt is not shown
 * next to a new one. Form submission is gated by a canSubmit state whose rule is canSubmitForm.
 * The composable helpers render button content that swaps on mode or progress.
 *
 * AuthFormPaneContent draws the form as one scrolling column: a title and subtitle, then the
 * username, email and password fields, the submit and mode-switch buttons, optional Google and
 * passkey sign-in, and finally the status messages. Arrow keys are handled on the column so a
 * D-pad can walk through the controls. AuthQrPaneContent draws the QR code of the current session
 * and polls its status while the screen is started; `retryAuthQr` resets the shown QR problem
 * before it asks for a new code.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zalledor.viplayer.data.model.QrInitiateResponse
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.auth_action_generate_new_qr
import com.zalledor.viplayer.shared.resources.auth_action_generate_qr
import com.zalledor.viplayer.shared.resources.auth_default_error
import com.zalledor.viplayer.shared.resources.auth_email_invalid
import com.zalledor.viplayer.shared.resources.auth_email_label
import com.zalledor.viplayer.shared.resources.auth_google_cancelled
import com.zalledor.viplayer.shared.resources.auth_google_cancelled_help
import com.zalledor.viplayer.shared.resources.auth_google_custom_error
import com.zalledor.viplayer.shared.resources.auth_google_failed_with_reason
import com.zalledor.viplayer.shared.resources.auth_google_no_account_or_cancelled
import com.zalledor.viplayer.shared.resources.auth_google_parse_error
import com.zalledor.viplayer.shared.resources.auth_google_sign_in
import com.zalledor.viplayer.shared.resources.auth_have_account
import com.zalledor.viplayer.shared.resources.auth_no_account
import com.zalledor.viplayer.shared.resources.auth_passkey_in_progress
import com.zalledor.viplayer.shared.resources.auth_passkey_sign_in
import com.zalledor.viplayer.shared.resources.auth_password_label
import com.zalledor.viplayer.shared.resources.auth_phone_subtitle
import com.zalledor.viplayer.shared.resources.auth_qr_code_content_description
import com.zalledor.viplayer.shared.resources.auth_qr_description
import com.zalledor.viplayer.shared.resources.auth_qr_loading
import com.zalledor.viplayer.shared.resources.auth_qr_title
import com.zalledor.viplayer.shared.resources.auth_qr_unavailable
import com.zalledor.viplayer.shared.resources.auth_signup_success
import com.zalledor.viplayer.shared.resources.auth_tv_subtitle
import com.zalledor.viplayer.shared.resources.auth_unknown_error
import com.zalledor.viplayer.shared.resources.auth_username_label
import com.zalledor.viplayer.shared.resources.have_account
import com.zalledor.viplayer.shared.resources.login
import com.zalledor.viplayer.shared.resources.no_account
import com.zalledor.viplayer.shared.resources.qr_login_expired
import com.zalledor.viplayer.shared.resources.register
import com.zalledor.viplayer.util.UIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

private val AuthFormMaxWidth = 480.dp
private val TvFormMaxWidth = 560.dp
private val EmailAddressPattern = Regex("[a-zA-Z0-9._%+\\-]+@[a-zA-Z0-9.\\-]+\\.[a-zA-Z]{2,}")
private const val QR_POLL_INTERVAL_MILLIS = 2000L
private const val MAX_QR_POLL_FAILURES = 3

@Composable
fun AuthScreen(
    isTv: Boolean,
    onLoginSuccess: (String) -> Unit,
    viewModel: AuthViewModel = koinViewModel()
) {
    var username by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    // The state object is kept alongside the delegated var so it can be handed to the helper
    // functions, which read or write it outside this composable.
    val passwordState = rememberSaveable { mutableStateOf("") }
    var password by passwordState
    val modeState = rememberSaveable { mutableStateOf(AuthMode.Login) }
    val mode by modeState
    val feedbackMessageState = rememberSaveable { mutableStateOf<String?>(null) }
    val feedbackMessage by feedbackMessageState
    // The failure is stored as its enum name plus a detail string so it can be saved and restored
    // with the rest of the screen state.
    val googleSignInErrorKindState = rememberSaveable { mutableStateOf<String?>(null) }
    val googleSignInErrorKind by googleSignInErrorKindState
    val googleSignInErrorDetailState = rememberSaveable { mutableStateOf<String?>(null) }
    val googleSignInErrorDetail by googleSignInErrorDetailState
    // Keep onLoginSuccess from firing more than once for the same result.
    var loginHandled by rememberSaveable { mutableStateOf(false) }
    // Same one-shot guard as loginHandled, applied to the signup result.
    var signupHandled by rememberSaveable { mutableStateOf(false) }
    val loginState by viewModel.loginState.collectAsState()
    val signupState by viewModel.signupState.collectAsState()
    val qrState by viewModel.qrState.collectAsState()
    val passkeyAvailable by viewModel.passkeyAvailable.collectAsState()
    val passkeyInProgress by viewModel.passkeyInProgress.collectAsState()
    val passkeyError by viewModel.passkeyError.collectAsState()

    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    // The effects below and the QR pane always call the latest callback, and a new lambda from the
    // caller does not restart them.
    val currentOnLoginSuccess by rememberUpdatedState(onLoginSuccess)
    val googleSignInProvider = LocalGoogleSignInProvider.current
    val qrLoginSupported = LocalQrLoginSupported.current

    val signupSuccessMessage = stringResource(Res.string.auth_signup_success)

    // The Google sign-in error is saved as the failure name and detail and rebuilt from them here.
    val googleSignInFailure = remember(googleSignInErrorKind, googleSignInErrorDetail) {
        // A null kind, or a name that matches no Failure entry, yields null, so no Google error is
        // shown.
        googleSignInErrorKind?.let { kindName ->
            GoogleSignInResult.Failure.entries.firstOrNull { it.name == kindName }
                ?.let { GoogleSignInResult.Error(it, googleSignInErrorDetail) }
        }
    }
    val googleSignInError = if (googleSignInFailure != null) {
        googleSignInErrorMessage(googleSignInFailure.failure, googleSignInFailure.detail)
    } else {
        null
    }

    val trimmedUsernameState = remember(username) { derivedStateOf { username.trim() } }
    val trimmedUsername by trimmedUsernameState
    val trimmedEmailState = remember(email) { derivedStateOf { email.trim() } }
    val trimmedEmail by trimmedEmailState
    val isRegister = mode == AuthMode.Register
    val isEmailValidState = remember(isRegister, trimmedEmail) {
        derivedStateOf {
            !isRegister || (trimmedEmail.isNotBlank() &&
                trimmedEmail.matches(EmailAddressPattern))
        }
    }
    val isEmailValid by isEmailValidState
    // The loading state and the error shown both follow the request that matches the current mode.
    // Switching modes changes which result the form reflects.
    val activeAuthState = if (isRegister) signupState else loginState
    val isSubmitting = activeAuthState is UIState.Loading
    // The keys make the derived state rebuild whenever an input changes. canSubmitForm reads the
    // state objects themselves rather than the plain values.
    val canSubmitState = remember(isRegister, trimmedUsername, trimmedEmail, password, isEmailValid, isSubmitting) {
        derivedStateOf {
            canSubmitForm(isSubmitting, isRegister, trimmedUsernameState, passwordState, isEmailValidState)
        }
    }
    val canSubmit by canSubmitState

    // This runs again if either key changes, and a QR session is only started when both are true.
    LaunchedEffect(isTv, qrLoginSupported) {
        if (isTv && qrLoginSupported) {
            viewModel.initiateQr()
        }
    }

    // Runs once each time the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.refreshPasskeyAvailability()
    }

    // When loginState leaves Data, the flag resets, so a later Data result fires the callback
    // again. While the same Data persists, for example after a state restore, the saved flag stops
    // a second call.
    LaunchedEffect(loginState) {
        val currentState = loginState
        if (currentState is UIState.Data) {
            if (!loginHandled) {
                loginHandled = true
                currentOnLoginSuccess(currentState.data.access_token)
            }
        } else {
            loginHandled = false
        }
    }

    // A successful signup hands its access token to the same success callback, so registering also
    // signs the user in.
    LaunchedEffect(signupState) {
        when (val currentSignupState = signupState) {
            is UIState.Data -> {
                if (!signupHandled) {
                    signupHandled = true
                    currentOnLoginSuccess(currentSignupState.data.access_token)
                }
            }
            else -> signupHandled = false
        }
    }

    // Each action is a lambda over the state holders, so the helper functions can clear or set
    // feedback and Google error state while they act.
    val submitForm = {
        authScreenSubmitForm(
            isRegister, viewModel, canSubmitState, feedbackMessageState, googleSignInErrorKindState,
            googleSignInErrorDetailState, trimmedUsernameState, trimmedEmailState, passwordState
        )
    }
    val toggleMode = {
        authScreenToggleMode(modeState, feedbackMessageState, googleSignInErrorKindState, googleSignInErrorDetailState)
    }
    val startGoogleSignIn = {
        authScreenStartGoogleSignIn(
            coroutineScope, feedbackMessageState, googleSignInErrorKindState, googleSignInErrorDetailState,
            googleSignInProvider, viewModel
        )
    }
    val startPasskeySignIn = {
        authScreenStartPasskeySignIn(
            viewModel, feedbackMessageState, googleSignInErrorKindState, googleSignInErrorDetailState,
            trimmedUsernameState
        )
    }
    // The message only appears once something has been typed. An empty email in register mode
    // disables submit without showing an error.
    val emailError = if (isRegister && trimmedEmail.isNotEmpty() && !isEmailValid) {
        stringResource(Res.string.auth_email_invalid)
    } else {
        null
    }

    val available = googleSignInProvider.isAvailable
    // False when there is no failure, and true only for the Cancelled kind.
    val googleCancelled = googleSignInFailure?.failure == GoogleSignInResult.Failure.Cancelled

    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding().imePadding()) {
        val screenPadding = if (isTv) 32.dp else 16.dp
        if (isTv && qrLoginSupported) {
            // On TV the form and the QR login pane are shown side by side.
            Row(
                modifier = Modifier.fillMaxSize().padding(screenPadding),
                horizontalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // The form box and the QR pane each take weight 1f, so they split the row width
                // equally.
                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The second argument is passed as true because this branch only runs on TV.
                    AuthFormPane(
                        mode,
                        true,
                        username,
                        email,
                        password,
                        { username = it },
                        { email = it },
                        { password = it },
                        submitForm,
                        toggleMode,
                        startGoogleSignIn,
                        startPasskeySignIn,
                        available,
                        passkeyAvailable,
                        passkeyInProgress,
                        passkeyError,
                        googleCancelled,
                        activeAuthState,
                        feedbackMessage,
                        googleSignInError,
                        emailError,
                        canSubmit,
                        Modifier.widthIn(max = TvFormMaxWidth).fillMaxWidth(),
                        false
                    )
                }
                // The pane receives the view model's start and poll functions and the lifecycle
                // owner. It reports success through the same callback the form uses.
                AuthQrPane(
                    qrState,
                    viewModel::initiateQr,
                    viewModel::pollQrStatus,
                    currentOnLoginSuccess,
                    lifecycleOwner,
                    Modifier.weight(1f).fillMaxHeight()
                )
            }
        } else {
            // This path covers phones and TVs without QR support. The form is capped at 480dp, or
            // 560dp on TV.
            Box(
                modifier = Modifier.fillMaxSize().padding(screenPadding),
                contentAlignment = Alignment.Center
            ) {
                AuthFormPane(
                    mode,
                    isTv,
                    username,
                    email,
                    password,
                    { username = it },
                    { email = it },
                    { password = it },
                    submitForm,
                    toggleMode,
                    startGoogleSignIn,
                    startPasskeySignIn,
                    available,
                    passkeyAvailable,
                    passkeyInProgress,
                    passkeyError,
                    googleCancelled,
                    activeAuthState,
                    feedbackMessage,
                    googleSignInError,
                    emailError,
                    canSubmit,
                    Modifier.widthIn(max = if (isTv) TvFormMaxWidth else AuthFormMaxWidth).fillMaxWidth()
                )
            }
        }
    }
}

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
        // Every form value, flag and callback is handed on positionally to AuthFormPaneContent.
        // Keep this argument order in step with that function's parameter list.
        AuthFormPaneContent(scrollState, focusManager, isRegister, isTv, usernameFocusRequester, username, onUsernameChange, email, onEmailChange, emailError, password, onPasswordChange, onSubmit, canSubmit, onToggleMode, showGoogleSignIn, onGoogleSignIn, showPasskey, passkeyInProgress, onPasskeySignIn, passkeyError, authState, feedbackMessage, googleSignInError, googleSignInCancelled)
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
        AuthQrPaneContent(qrState, lifecycleOwner, onPollStatus, onAuthorized, onRetry)
    }
}

/** Clears any shown messages and starts a passkey login for the typed username. */
internal fun authScreenStartPasskeySignIn(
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
internal fun authScreenSubmitForm(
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
    // request is in flight does nothing, because canSubmitForm is false whenever isSubmitting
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
internal fun authScreenToggleMode(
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
internal fun authScreenStartGoogleSignIn(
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
internal fun canSubmitForm(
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

// Scrollable body of the login/register form.
@Composable
private fun AuthFormPaneContent(
    scrollState: ScrollState,
    focusManager: FocusManager,
    isRegister: Boolean,
    isTv: Boolean,
    usernameFocusRequester: FocusRequester,
    username: String,
    onUsernameChange: (String) -> Unit,
    email: String,
    onEmailChange: (String) -> Unit,
    emailError: String?,
    password: String,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    canSubmit: Boolean,
    onToggleMode: () -> Unit,
    showGoogleSignIn: Boolean,
    onGoogleSignIn: () -> Unit,
    showPasskey: Boolean,
    passkeyInProgress: Boolean,
    onPasskeySignIn: () -> Unit,
    passkeyError: String?,
    authState: UIState<*>?,
    feedbackMessage: String?,
    googleSignInError: String?,
    googleSignInCancelled: Boolean,
) {
    // The modifier order matters here. `onPreviewKeyEvent` on this parent sees each key before the
    // focused child does. Arrow presses are therefore turned into focus moves even while a text
    // field has focus. Padding comes after `verticalScroll`, so it is applied inside the scrolled
    // content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            // The column is a focus group only; focus lands on its fields and buttons.
            .focusProperties { canFocus = false }
            .focusTarget()
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // Only key-down events get this far, so each press moves focus at most once.
                // Key-up events and all non-arrow keys return false and pass on unchanged.
                when (event.key) {
                    // Up and Down map to Previous and Next in traversal order, not to the
                    // on-screen direction. They always report the key as consumed, even when focus
                    // is already on the first or last control.
                    Key.DirectionUp -> { focusManager.moveFocus(FocusDirection.Previous); true }
                    Key.DirectionDown -> { focusManager.moveFocus(FocusDirection.Next); true }
                    // Left and Right return the result of `moveFocus`. When no control lies in
                    // that direction the result is false, and the key continues on to the focused
                    // child.
                    Key.DirectionLeft -> focusManager.moveFocus(FocusDirection.Left)
                    Key.DirectionRight -> focusManager.moveFocus(FocusDirection.Right)
                    else -> false
                }
            }
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The heading and the submit button both choose between the register and login strings
        // from the same `isRegister` flag.
        Text(
            text = stringResource(if (isRegister) Res.string.register else Res.string.login),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineSmall,
        )
        // The TV subtitle needs both conditions. For example, a TV where
        // `LocalQrLoginSupported.current` is false still shows the phone subtitle.
        val showTvSubtitle = isTv && LocalQrLoginSupported.current
        Text(
            text = stringResource(
                if (showTvSubtitle) Res.string.auth_tv_subtitle else Res.string.auth_phone_subtitle,
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The caller's `usernameFocusRequester` is attached to this field. That lets the caller
        // move focus here, but only once this field has been composed.
        AuthTextField(
            value = username,
            onValueChange = onUsernameChange,
            label = stringResource(Res.string.auth_username_label),
            modifier = Modifier.focusRequester(usernameFocusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = if (isRegister) ImeAction.Next else ImeAction.Next,
            ),
        )
        // The email field appears only in register mode. A non-null `emailError` both marks the
        // field as an error and supplies its supporting text. When it is null, neither is shown.
        if (isRegister) {
            AuthTextField(
                value = email,
                onValueChange = onEmailChange,
                label = stringResource(Res.string.auth_email_label),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
                isError = emailError != null,
                supportingText = emailError,
            )
        }
        // Pressing the keyboard's Done action on the password field calls the same `onSubmit` as
        // the button. `PasswordVisualTransformation` masks only what is displayed; the callbacks
        // still receive the plain text.
        AuthTextField(
            value = password,
            onValueChange = onPasswordChange,
            label = stringResource(Res.string.auth_password_label),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { onSubmit() }),
            visualTransformation = PasswordVisualTransformation(),
        )
        // The button is enabled or disabled by `canSubmit` alone. When disabled, it switches to
        // the neutral surface colors.
        Button(
            onClick = onSubmit,
            modifier = Modifier.fillMaxWidth(),
            enabled = canSubmit,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        ) {
            Text(stringResource(if (isRegister) Res.string.register else Res.string.login))
        }
        // This button names the other mode. For example, while registering it shows the "have an
        // account" text, and clicking calls `onToggleMode`.
        TextButton(
            onClick = onToggleMode,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                stringResource(
                    if (isRegister) Res.string.auth_have_account
                    else Res.string.auth_no_account,
                ),
            )
        }
        // Google sign-in appears only in login mode, with a divider above it.
        if (!isRegister && showGoogleSignIn) {
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            OutlinedButton(
                onClick = onGoogleSignIn,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(Res.string.auth_google_sign_in))
            }
        }
        // At most one divider separates the alternative sign-ins from the form. If the Google
        // button is shown, its divider already serves, so the passkey button adds none.
        if (!isRegister && showPasskey) {
            if (!showGoogleSignIn) {
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            }
            // The passkey button is disabled and relabeled while a passkey attempt is running, so
            // a second attempt cannot start on top of it.
            OutlinedButton(
                onClick = onPasskeySignIn,
                modifier = Modifier.fillMaxWidth(),
                enabled = !passkeyInProgress,
            ) {
                Text(
                    stringResource(
                        if (passkeyInProgress) Res.string.auth_passkey_in_progress
                        else Res.string.auth_passkey_sign_in,
                    ),
                )
            }
            // The passkey error sits inside the passkey block. It is therefore hidden in register
            // mode and whenever `showPasskey` is false.
            passkeyError?.let {
                AuthMessage(it, MaterialTheme.colorScheme.error)
            }
        }
        // Only `Loading` and `Error` change the layout. `Loading` shows a centered spinner.
        // `Error` shows the error's message, or the default text if that message is null. Every
        // other state adds nothing.
        when (authState) {
            is UIState.Loading -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                }
            }
            is UIState.Error -> {
                AuthMessage(
                    authState.error.message ?: stringResource(Res.string.auth_default_error),
                    MaterialTheme.colorScheme.error,
                )
            }
            else -> Unit
        }
        // Feedback uses the primary color, so it reads as information rather than as an error.
        feedbackMessage?.let {
            AuthMessage(it, MaterialTheme.colorScheme.primary)
        }
        // The Google error and the cancellation help are independent flags. Both can appear at
        // once, in this order, below any auth-state message.
        googleSignInError?.let {
            AuthMessage(it, MaterialTheme.colorScheme.error)
        }
        if (googleSignInCancelled) {
            AuthMessage(
                stringResource(Res.string.auth_google_cancelled_help),
                MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

// Clears the shown QR problem before asking for a new code.
private fun retryAuthQr(qrProblem: MutableState<QrPaneProblem?>, onRetry: () -> Unit) {
    // Clearing the problem before calling `onRetry` keeps the order safe. Any new problem that
    // `onRetry` sets is kept, instead of being wiped by a later reset.
    qrProblem.value = null
    onRetry()
}

/**
 * Body of the QR pane, chosen from the QR state type. Only the Data branch renders a code and
 * starts polling; Loading, Error and any other state show a spinner, an error with retry, or a
 * prompt to generate. A null state, before initiateQr ran, counts as "any other state".
 */
@Composable
private fun AuthQrPaneContent(
    qrState: UIState<*>?,
    lifecycleOwner: LifecycleOwner,
    onPollStatus: suspend (String) -> UIState<*>,
    onAuthorized: (String) -> Unit,
    onRetry: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        when (qrState) {
            is UIState.Data -> {
                // A safe cast, so data of any other type gives null. That means no bitmap, no
                // polling, and the "unavailable" message.
                val qrData = qrState.data as? QrInitiateResponse
                val qrUrl = qrData?.qr_url
                val sessionId = qrData?.session_id
                val qrRenderer = LocalQrCodeRenderer.current
                // The code is drawn in black on a white background, so it stays scannable under
                // both light and dark themes.
                val backgroundArgb = Color.White.toArgb()
                // Rendering is skipped until the URL or the background colour changes; a null URL
                // yields a null bitmap.
                val qrBitmap = remember(qrUrl, backgroundArgb) {
                    qrUrl?.let { qrRenderer.render(it, Color.Black.toArgb(), backgroundArgb) }
                }
                // Keyed on sessionId, so a new session drops any expiry or failure shown for the
                // old one.
                val qrProblem: MutableState<QrPaneProblem?> = remember(sessionId) { mutableStateOf(null) }
                if (sessionId != null) {
                    // Polls the QR session while the screen is started and reports expiry or
                    // failure into qrProblem.
                    LaunchedEffect(sessionId, lifecycleOwner) {
                        observeQrStatus(lifecycleOwner, onPollStatus, sessionId, onAuthorized, qrProblem)
                    }
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(Res.string.auth_qr_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    Text(
                        text = stringResource(Res.string.auth_qr_description),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The image is sized at 280dp; when no bitmap exists, the unavailable message
                    // takes its place.
                    qrBitmap?.let { bitmap ->
                        Image(
                            bitmap = bitmap,
                            contentDescription = stringResource(Res.string.auth_qr_code_content_description),
                            modifier = Modifier.size(280.dp)
                        )
                    } ?: AuthMessage(
                        text = stringResource(Res.string.auth_qr_unavailable),
                        color = MaterialTheme.colorScheme.error
                    )
                    // Expiry and failure both offer a new code; the failure shows its detail, or
                    // the generic error string when it has none.
                    val problem = qrProblem.value
                    if (problem != null) {
                        AuthMessage(
                            text = when (problem) {
                                QrPaneProblem.Expired -> stringResource(Res.string.qr_login_expired)
                                is QrPaneProblem.Failed ->
                                    problem.detail ?: stringResource(Res.string.auth_default_error)
                            },
                            color = MaterialTheme.colorScheme.error
                        )
                        OutlinedButton(onClick = { retryAuthQr(qrProblem, onRetry) }) {
                            Text(stringResource(Res.string.auth_action_generate_new_qr))
                        }
                    }
                }
            }

            is UIState.Loading -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                    Text(
                        text = stringResource(Res.string.auth_qr_loading),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                }
            }

            is UIState.Error -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AuthMessage(
                        text = qrState.error.message ?: stringResource(Res.string.auth_default_error),
                        color = MaterialTheme.colorScheme.error
                    )
                    OutlinedButton(onClick = onRetry) {
                        Text(stringResource(Res.string.auth_action_generate_new_qr))
                    }
                }
            }

            else -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(Res.string.auth_qr_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall
                    )
                    OutlinedButton(onClick = onRetry) {
                        Text(stringResource(Res.string.auth_action_generate_qr))
                    }
                }
            }
        }
    }
}
