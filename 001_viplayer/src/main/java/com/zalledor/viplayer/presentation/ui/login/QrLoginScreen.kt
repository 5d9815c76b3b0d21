/*
 * Draws the QrLogin route, the signed-in side of QR pairing: on entry it asks AuthViewModel to
 * authorise the scanned session with this device's own session, then shows the outcome from
 * qrStatus. An error (for example, no session on this device) can be retried; Done leaves the
 * screen, going back if there is a screen to go back to and to Home otherwise.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.navigation.Home
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.auth_default_error
import com.zalledor.viplayer.shared.resources.retry
import com.zalledor.viplayer.util.UIState
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/** Approves the QR session [sessionId] shown by another device. */
@Composable
fun QrLoginScreen(
    sessionId: String,
    viewModel: AuthViewModel = koinViewModel(),
) {
    val status by viewModel.qrStatus.collectAsState()
    LaunchedEffect(sessionId) { viewModel.authorizeQr(sessionId) }
    val done = { if (!viewModel.pop()) viewModel.clearAndNavigate(Home) }

    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.widthIn(max = 480.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            when (val current = status) {
                is UIState.Data -> Text("The other device is now signed in.", textAlign = TextAlign.Center)
                is UIState.Error -> {
                    Text(
                        current.error.message ?: stringResource(Res.string.auth_default_error),
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                    )
                    OutlinedButton(onClick = { viewModel.authorizeQr(sessionId) }) {
                        Text(stringResource(Res.string.retry))
                    }
                }
                else -> {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                    Text("Signing in the other device…", textAlign = TextAlign.Center)
                }
            }
            Button(onClick = done) { Text("Done") }
        }
    }
}
