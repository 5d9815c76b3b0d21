/*
 * Renders the login screen from an AuthUiState supplied by the caller, and sends every user action
 * back through callbacks. Local state holds only the port text and which of four presentations is
 * visible. The QR pane turns the session URL into a bitmap and starts a polling effect for each
 * session ID; that effect reports authorization upward and expiry or failure into the pane. Two
 * effects watch the incoming state: one navigates to the main screen once authenticated, the other
 * switches to the waiting view once a polling token and session ID both exist.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zalledor.viplayer.data.model.QrInitiateResponse
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.auth_action_generate_new_qr
import com.zalledor.viplayer.shared.resources.auth_action_generate_qr
import com.zalledor.viplayer.shared.resources.auth_default_error
import com.zalledor.viplayer.shared.resources.auth_logo_content_description
import com.zalledor.viplayer.shared.resources.auth_manage_storage_needed
import com.zalledor.viplayer.shared.resources.auth_qr_code_content_description
import com.zalledor.viplayer.shared.resources.auth_qr_description
import com.zalledor.viplayer.shared.resources.auth_qr_loading
import com.zalledor.viplayer.shared.resources.auth_qr_title
import com.zalledor.viplayer.shared.resources.auth_qr_unavailable
import com.zalledor.viplayer.shared.resources.auth_storage_permission_needed
import com.zalledor.viplayer.shared.resources.qr_login_expired
import com.zalledor.viplayer.util.UIState
import org.jetbrains.compose.resources.stringResource

/**
 * Every callback defaults to a no-op, so the screen composes without any wiring. Presentation
 * starts at Scanning, so the QR pane is the first thing shown.
 */
@Composable
fun AuthScreen(
    initialState: AuthUiState = AuthUiState(),
    onManualLogin: (String, String) -> Unit = { _, _ -> },
    onScopedStorageSelected: (String, String) -> Unit = { _, _ -> },
    onDirectAccessSelected: (String, String) -> Unit = { _, _ -> },
    onQrInitiate: () -> Unit = {},
    onQrPollStatus: (sessionId: String, pollToken: String) -> Unit = { _, _ -> },
    onNavigateToMain: () -> Unit = {},
    onManualAuthorized: (UserResult) -> Unit = {},
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
) {
    // Held with remember rather than rememberSaveable, so the typed port survives recomposition
    // but returns to "8080" when the composable leaves and re-enters composition.
    var port by remember { mutableStateOf("8080") }
    // Changed only by button clicks and by the polling-token effect below; nothing resets it from
    // the incoming state.
    var presentation by remember { mutableStateOf<AuthPresentation>(AuthPresentation.Scanning) }

    // Keyed on initialState, so each new argument restarts the producer and reassigns it; state
    // therefore always wraps the latest argument in UIState.Data.
    val state by produceState<UIState<AuthUiState>>(
        initialValue = UIState.Data(initialState),
        initialState
    ) {
        value = UIState.Data(initialState)
    }

    // Falls back to a default AuthUiState when the wrapper carries no data, so the code below
    // never handles null.
    val authState = state.data ?: AuthUiState()
    // Gives effects a State that always reads the newest authState, even inside a coroutine
    // launched by an earlier composition.
    val updatedState = rememberUpdatedState(authState)

    // Rebuilt only when the lifecycle owner or either callback changes. The QR polling effect is
    // not keyed on this lambda, so a poll already running keeps the instance it captured at
    // launch.
    val onAuthorized = remember(lifecycleOwner, onNavigateToMain, onManualAuthorized) {
        { result: UserResult -> synchronizeAndAuthorize(lifecycleOwner, result, onNavigateToMain, onManualAuthorized) }
    }

    // port is a state-delegated var, so the remembered lambda reads its current value at each
    // click, not the value when the lambda was created. The text is trimmed before sending, and
    // "WEB_UI" goes as the second argument.
    val onManualConnect = remember(onManualLogin) {
        {
            onManualLogin(port.trim(), "WEB_UI")
        }
    }

    // Runs again only when isAuthenticated or the owner changes. If the flag turns true while the
    // lifecycle is below STARTED, no navigation happens until one of those keys changes again.
    LaunchedEffect(updatedState.value.isAuthenticated, lifecycleOwner) {
        if (updatedState.value.isAuthenticated && lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            onNavigateToMain()
        }
    }

    // Needs both values to be non-null. It only ever moves the screen into WaitingForDesktopAuth;
    // leaving that view takes the reconnect click.
    LaunchedEffect(updatedState.value.pollingToken, updatedState.value.qrSessionId, lifecycleOwner) {
        if (updatedState.value.pollingToken != null && updatedState.value.qrSessionId != null) {
            presentation = AuthPresentation.WaitingForDesktopAuth
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .navigationBarsPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Together with the column's 24dp spacing, this puts the logo 56dp below the padded
            // top edge.
            Spacer(Modifier.height(32.dp))
            ApplicationLogo()
            // Appears above whichever presentation is active, so errors and permission hints stay
            // visible in every mode.
            AuthMessages(authState)

            when (presentation) {
                // onPortChange keeps digits only and caps the text at five characters, so
                // "80a81x99" becomes "808199" and then "80819". Choosing QR sets Scanning before
                // calling onQrInitiate, so the pane is on screen when the new QR state arrives.
                AuthPresentation.ManualEntry -> AuthManualEntryContent(
                    port = port,
                    activeState = authState,
                    onPortChange = { port = it.filter(Char::isDigit).take(5) },
                    onManualConnect = onManualConnect,
                    onScopedStorage = {
                        onScopedStorageSelected(
                            "WEB_UI",
                            "SCOPED_STORAGE"
                        )
                    },
                    onDirectAccessClick = { presentation = AuthPresentation.DirectAccess },
                    onScanQrClick = {
                        presentation = AuthPresentation.Scanning
                        onQrInitiate()
                    }
                )

                // Retrying sets Scanning again, which has no effect here, and then requests a
                // fresh QR session from the caller.
                AuthPresentation.Scanning -> AuthQrPane(
                    qrState = authState.qrState,
                    lifecycleOwner = lifecycleOwner,
                    onPollStatus = onQrPollStatus,
                    onAuthorized = onAuthorized,
                    onRetry = {
                        presentation = AuthPresentation.Scanning
                        onQrInitiate()
                    },
                )

                // Shows the port currently entered; reconnect returns to manual entry without
                // clearing that port.
                AuthPresentation.WaitingForDesktopAuth -> AuthWaitingContent(
                    port = port,
                    onReconnectClick = { presentation = AuthPresentation.ManualEntry }
                )

                // Reports the direct-access choice and navigates at once, without waiting for
                // isAuthenticated to change.
                AuthPresentation.DirectAccess -> AuthDirectAccessContent(
                    onBackClick = { presentation = AuthPresentation.ManualEntry },
                    onUnrestrictedAccess = {
                        onDirectAccessSelected("WEB_UI", "DIRECT_ACCESS")
                        onNavigateToMain()
                    }
                )
            }

            // Takes up the leftover height so the content above stays packed toward the top.
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * Draws a 96dp circle in the primary-container colour with a 48dp play icon centred inside it.
 */
@Composable
private fun ApplicationLogo() {
    Box(
        modifier = Modifier
            .size(96.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Rounded.PlayArrow,
            contentDescription = stringResource(Res.string.auth_logo_content_description),
            tint = MaterialTheme.colorScheme.onPrimaryContainer,
            modifier = Modifier.size(48.dp)
        )
    }
}

/**
 * Shows at most one message, in priority order: error, then storage permission, then
 * manage-storage. An error needs both isError and a non-null message; isError with a null message
 * falls through to the permission checks. When already authenticated, the raw message is shown;
 * otherwise it goes through AuthErrorTranslator and is formatted for the current locale.
 */
@Composable
private fun AuthMessages(authState: AuthUiState) {
    val locale = Locale.current
    val message = authState.errorMessage
    when {
        authState.isError && message != null -> AuthMessage(
            text = if (authState.isAuthenticated) message else AuthErrorTranslator.translate(message).format(locale),
            color = MaterialTheme.colorScheme.error
        )

        authState.needsStoragePermission -> AuthMessage(
            text = stringResource(Res.string.auth_storage_permission_needed),
            color = MaterialTheme.colorScheme.primary
        )

        authState.needsManageExternalStorage -> AuthMessage(
            text = stringResource(Res.string.auth_manage_storage_needed),
            color = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Chooses content from the QR state type. Only the Data branch renders a code and starts polling;
 * Loading, Error and any other state show a spinner, an error with retry, or a prompt to generate.
 */
@Composable
private fun AuthQrPane(
    qrState: UIState<*>,
    lifecycleOwner: LifecycleOwner,
    onPollStatus: (String, String) -> Unit,
    onAuthorized: (UserResult) -> Unit,
    onRetry: () -> Unit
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
                val foregroundArgb = Color.Black.toArgb()
                val backgroundArgb = Color.White.toArgb()
                // Rendering is skipped until the URL or either colour changes; a null URL yields
                // a null bitmap.
                val qrBitmap = remember(qrUrl, foregroundArgb, backgroundArgb) {
                    qrUrl?.let {
                        qrRenderer.render(
                            value = it,
                            foregroundArgb = foregroundArgb,
                            backgroundArgb = backgroundArgb
                        )
                    }
                }
                // Keyed on sessionId, so a new session drops any expiry or failure shown for the
                // old one.
                var qrProblem by remember(sessionId) { mutableStateOf<QrPaneProblem?>(null) }
                if (sessionId != null) {
                    // Polls the QR session while the pane is shown and reports expiry or failure.
                    LaunchedEffect(sessionId, lifecycleOwner) {
                        // Changing sessionId or the owner cancels this run and starts a new one;
                        // the callbacks in use are the ones captured when the run started.
                        pollQrStatus(
                            lifecycleOwner = lifecycleOwner,
                            onPollStatus = onPollStatus,
                            sessionId = sessionId,
                            onAuthorized = onAuthorized,
                            onQrProblem = { qrProblem = it }
                        )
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
                    // Binding to a local val allows the smart cast that reads Failed.detail, which
                    // a state-delegated var does not permit.
                    when (val problem = qrProblem) {
                        QrPaneProblem.Expired -> {
                            AuthMessage(
                                text = stringResource(Res.string.qr_login_expired),
                                color = MaterialTheme.colorScheme.error
                            )
                            // Clearing the problem before retrying hides the message at once, even
                            // before a new session ID arrives to reset it.
                            OutlinedButton(onClick = {
                                qrProblem = null
                                onRetry()
                            }) {
                                Text(stringResource(Res.string.auth_action_generate_new_qr))
                            }
                        }
                        is QrPaneProblem.Failed -> {
                            // A null detail falls back to the generic error string.
                            val detail = problem.detail ?: stringResource(Res.string.auth_default_error)
                            AuthMessage(
                                text = detail,
                                color = MaterialTheme.colorScheme.error
                            )
                            OutlinedButton(onClick = {
                                qrProblem = null
                                onRetry()
                            }) {
                                Text(stringResource(Res.string.auth_action_generate_new_qr))
                            }
                        }
                        null -> Unit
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
                    // Uses the exception's message when present; otherwise it shows the generic
                    // error string.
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
                // Covers any state that is not Data, Loading or Error, and offers "generate"
                // rather than "generate new".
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

/**
 * Reported by the polling effect to the QR pane. Expired has no payload; Failed carries an
 * optional detail that the pane replaces with a default text when it is null.
 */
private sealed interface QrPaneProblem {
    data object Expired : QrPaneProblem

    data class Failed(val detail: String?) : QrPaneProblem
}

/**
 * Chooses which pane sits under the messages. It lives only in local remembered state, and the
 * incoming state affects it only through the effect that selects WaitingForDesktopAuth.
 */
private enum class AuthPresentation {
    ManualEntry,
    Scanning,
    WaitingForDesktopAuth,
    DirectAccess
}
