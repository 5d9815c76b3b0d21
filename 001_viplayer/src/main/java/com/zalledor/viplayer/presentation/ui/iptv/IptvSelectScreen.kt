/*
 * Draws the IPTV source list from IptvSelectViewModel: each saved source as an IptvSourceCard,
 * then a button that opens the editor for a new source. Choosing a source first verifies it and
 * selects it only when it is valid; the view model then goes to Home. Edit opens the editor for
 * that source, and delete asks for confirmation in a dialog. Loading shows a spinner, and a load
 * error shows its text with a retry button. The list itself is loaded by the caller (see
 * navigation/LoadIptvsOnStart.kt), so coming back from the editor shows the stored list again.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.domain.model.Iptv
import com.zalledor.viplayer.presentation.navigation.IptvProfile
import org.koin.compose.viewmodel.koinViewModel

/** The IPTV source list (route IptvSelect). */
@Composable
fun IptvSelectScreen(
    viewModel: IptvSelectViewModel = koinViewModel(),
) {
    val iptvs by viewModel.iptvs.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    // The source being verified before selection, and the one that failed verification last.
    var verifying by remember { mutableStateOf<Iptv?>(null) }
    var notVerified by remember { mutableStateOf<Iptv?>(null) }
    // Shared with DeleteIptvAction, which fills them when a row's delete button is pressed.
    val selectedIptvState = remember { mutableStateOf<Iptv?>(null) }
    val showDeleteDialogState = remember { mutableStateOf(false) }

    val items: List<Any> = iptvs
    val cardFocusRequesters = remember(iptvs.size) { List(iptvs.size) { FocusRequester() } }
    val addNewFocusRequester = remember { FocusRequester() }
    val onSelect: (Iptv) -> Unit = { iptv ->
        if (verifying == null) {
            verifying = iptv
            notVerified = null
            viewModel.verifyIptv(iptv) { isValid ->
                verifying = null
                if (isValid) viewModel.selectIptv(iptv) else notVerified = iptv
            }
        }
    }
    val onOpenEditor: (Iptv) -> Unit = { iptv -> viewModel.navigate(IptvProfile(iptv.id)) }
    val itemContent = IndexedItemContent(
        items, cardFocusRequesters, iptvs, addNewFocusRequester, onSelect, onOpenEditor,
        selectedIptvState, showDeleteDialogState,
    )

    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier.widthIn(max = 720.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("IPTV playlists", style = MaterialTheme.typography.headlineSmall)
            if (isLoading) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            }
            errorMessage?.let { message ->
                Text(message.ifBlank { "The playlists could not be loaded." }, color = MaterialTheme.colorScheme.error)
                OutlinedButton(onClick = { viewModel.retry() }) { Text("Retry") }
            }
            verifying?.let { Text("Checking ${it.name?.ifBlank { null } ?: it.title}…") }
            notVerified?.let {
                Text(
                    "${it.name?.ifBlank { null } ?: it.title} could not be verified. Check its details and try again.",
                    color = MaterialTheme.colorScheme.error,
                )
            }
            if (!isLoading && iptvs.isEmpty() && errorMessage == null) {
                Text("No playlist yet. Add one to start watching.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
                items(
                    count = items.size,
                    key = IndexedItemKey({ _, item -> (item as Iptv).id }, items),
                    contentType = IndexedItemContentType(items),
                ) { index -> itemContent(this, index) }
            }
            Button(
                onClick = { viewModel.navigate(IptvProfile(null)) },
                modifier = Modifier.focusRequester(addNewFocusRequester),
            ) {
                Text("Add playlist")
            }
        }
    }

    val toDelete = selectedIptvState.value
    if (showDeleteDialogState.value && toDelete != null) {
        val focusManager = LocalFocusManager.current
        val close = {
            showDeleteDialogState.value = false
            selectedIptvState.value = null
        }
        AlertDialog(
            onDismissRequest = close,
            modifier = Modifier.onPreviewKeyEvent(DpadNavigationHandler(focusManager)),
            title = { Text("Delete playlist") },
            text = { Text("Delete ${toDelete.name?.ifBlank { null } ?: toDelete.title}?") },
            confirmButton = {
                Button(onClick = {
                    viewModel.deleteIptv(toDelete.id)
                    close()
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = close) { Text("Cancel") } },
        )
    }
}
