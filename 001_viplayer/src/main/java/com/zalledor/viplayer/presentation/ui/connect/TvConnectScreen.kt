/*
 * Renders a device-pairing screen with two modes chosen by isTv. On a TV, a button asks the view
 * model to start a session, and the screen shows the session's code, expiry and optional QR link
 * as that state moves through loading, error or data. On mobile, the user types a code and submits
 * it. A successful pairing shows a message and then calls onPaired after a short wait, while the
 * linked-device list loads once on entry and can be refreshed by hand. All shown state comes from
 * three view-model flows collected here, so the screen itself holds only the typed code.
 */
package com.zalledor.viplayer.presentation.ui.connect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.tvconnect_title_tv
import com.zalledor.viplayer.shared.resources.tvconnect_title_mobile
import com.zalledor.viplayer.shared.resources.tvconnect_generate_pair_code
import com.zalledor.viplayer.shared.resources.tvconnect_creating_code
import com.zalledor.viplayer.shared.resources.tvconnect_error
import com.zalledor.viplayer.shared.resources.tvconnect_pair_code_value
import com.zalledor.viplayer.shared.resources.tvconnect_expires
import com.zalledor.viplayer.shared.resources.tvconnect_qr_url
import com.zalledor.viplayer.shared.resources.tvconnect_keep_open
import com.zalledor.viplayer.shared.resources.tvconnect_press_button
import com.zalledor.viplayer.shared.resources.tvconnect_pair_code_label
import com.zalledor.viplayer.shared.resources.tvconnect_pair
import com.zalledor.viplayer.shared.resources.tvconnect_refresh
import com.zalledor.viplayer.shared.resources.tvconnect_pairing
import com.zalledor.viplayer.shared.resources.tvconnect_pair_error
import com.zalledor.viplayer.shared.resources.tvconnect_pair_success
import com.zalledor.viplayer.shared.resources.tvconnect_linked_tvs
import com.zalledor.viplayer.shared.resources.unknown
import com.zalledor.viplayer.util.UIState
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TvConnectScreen(
    viewModel: TvConnectViewModel = koinViewModel(),
    isTv: Boolean,
    onBack: (() -> Unit)? = null,
    onPaired: () -> Unit = {}
) {
    // These states are only read here. Every change goes through the view model, and each new
    // emitted value recomposes the screen.
    val tvSessionState by viewModel.tvSessionState.collectAsState()
    val pairState by viewModel.pairState.collectAsState()
    val linkedDevices by viewModel.linkedDevices.collectAsState()

    // The typed code is kept with remember, so it lasts across recompositions but is lost when the
    // screen leaves composition.
    var pairCode by remember { mutableStateOf("") }

    if (!isTv) {
        // Keyed on Unit, so this runs once when the mobile screen enters composition, not on every
        // recomposition. The TV branch never loads linked devices.
        LaunchedEffect(Unit) {
            viewModel.refreshLinkedDevices()
        }
    }

    // Devices are deduplicated by name (case-insensitive), falling back to the id for unnamed ones
    val uniqueDevices = remember(linkedDevices) {
        // For example, "Living Room" and "living room" collapse into one entry, keeping whichever
        // comes first. Two devices with blank names stay separate only if their ids differ.
        linkedDevices.distinctBy { it.device_name.lowercase().ifBlank { it.device_id } }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back button, and the title's start padding that goes with it, appear only when a
            // callback is supplied.
            if (onBack != null) {
                TextButton(onClick = onBack) { Text("Back") }
            }
            Text(
                if (isTv) {
                    stringResource(Res.string.tvconnect_title_tv)
                } else {
                    stringResource(Res.string.tvconnect_title_mobile)
                },
                modifier = Modifier.padding(start = if (onBack != null) 8.dp else 0.dp),
                style = MaterialTheme.typography.headlineSmall
            )
        }

        if (isTv) {
            // Every press starts a new session request, and the text below follows whatever state
            // the view model emits next.
            Button(onClick = { viewModel.initiateTvSession() }) {
                Text(stringResource(Res.string.tvconnect_generate_pair_code))
            }

            // A null state means no session has been requested yet, so the user is prompted to
            // press the button.
            when (val state = tvSessionState) {
                is UIState.Loading -> Text(stringResource(Res.string.tvconnect_creating_code))
                is UIState.Error -> Text(
                    stringResource(
                        Res.string.tvconnect_error,
                        state.error.message ?: stringResource(Res.string.unknown)
                    )
                )
                is UIState.Data -> {
                    Text(stringResource(Res.string.tvconnect_pair_code_value, state.data.pair_code))
                    Text(stringResource(Res.string.tvconnect_expires, state.data.expires_at))
                    // The QR link line is shown only when the session data includes a non-null
                    // qr_url.
                    state.data.qr_url?.let {
                        Text(stringResource(Res.string.tvconnect_qr_url, it))
                    }
                    Text(stringResource(Res.string.tvconnect_keep_open))
                }
                null -> Text(stringResource(Res.string.tvconnect_press_button))
            }
        } else {
            Text(
                stringResource(Res.string.tvconnect_keep_open),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            OutlinedTextField(
                value = pairCode,
                onValueChange = { pairCode = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(Res.string.tvconnect_pair_code_label)) },
                singleLine = true
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // The text is passed exactly as typed. No trimming or empty check happens on this
                // side, so any validation rests with the view model.
                Button(onClick = { viewModel.pairMobileDevice(pairCode) }) {
                    Text(stringResource(Res.string.tvconnect_pair))
                }
                Button(onClick = { viewModel.refreshLinkedDevices() }) {
                    Text(stringResource(Res.string.tvconnect_refresh))
                }
            }

            // Unlike the TV branch, a null pair state shows nothing, because no attempt has been
            // made.
            when (val state = pairState) {
                is UIState.Loading -> Text(stringResource(Res.string.tvconnect_pairing))
                is UIState.Error -> Text(
                    stringResource(
                        Res.string.tvconnect_pair_error,
                        state.error.message ?: stringResource(Res.string.unknown)
                    )
                )
                is UIState.Data -> {
                    Text(
                        stringResource(Res.string.tvconnect_pair_success),
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.primary
                    )
                    // Keyed on the Data state, so the 900 ms wait restarts only when a different
                    // success value arrives. If this branch leaves composition before the delay
                    // ends, the effect is cancelled and onPaired is never called.
                    LaunchedEffect(state) {
                        delay(900)
                        onPaired()
                    }
                }
                null -> Unit
            }

            HorizontalDivider()
            Text(stringResource(Res.string.tvconnect_linked_tvs))
            // With weight(1f, fill = false), the list takes at most the space left in the column
            // but can shrink to fit few items, so the layout above stays visible.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Each row is keyed by device_id, falling back to the name when the id is blank,
                // so rows keep their identity across refreshes.
                items(uniqueDevices, key = { it.device_id.ifBlank { it.device_name } }) {
                    LinkedDeviceItem(it)
                }
            }
        }
    }
}
