/*
 * Renders the sign-in and registration screen. Form fields and error details live in saveable
 * Compose state, and user actions go to AuthViewModel through top-level helper functions that
 * receive those state holders. The view model's login, signup, QR and passkey flows are collected
 * here. Launched effects start QR login on TV, refresh passkey availability and call
 * onLoginSuccess once for each successful result, passing its access token. On a TV with QR
 * support the form sits beside a QR pane in a row; otherwise a single centered form is shown.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.auth_email_invalid
import com.zalledor.viplayer.shared.resources.auth_signup_success
import com.zalledor.viplayer.util.UIState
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
