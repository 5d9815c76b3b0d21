/*
 * Renders the downloads page from DownloadsViewModel: one row per item of the download queue with
 * its title, the series it belongs to and its state, a play button once the file is complete, and
 * a button that cancels or removes it. Play stays disabled while another playback is running. An
 * empty queue shows a short message instead.
 */
package com.zalledor.viplayer.presentation.ui.downloads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.download.DownloadMediaType
import com.zalledor.viplayer.download.DownloadQueueItem
import com.zalledor.viplayer.download.DownloadState
import com.zalledor.viplayer.presentation.ui.components.PageTopBar
import org.koin.compose.viewmodel.koinViewModel

/**
 * The downloads page. [onBack] defaults to popping the back stack through [viewModel].
 */
@Composable
fun DownloadsScreen(
    viewModel: DownloadsViewModel = koinViewModel(),
    onBack: () -> Unit = { viewModel.pop() },
) {
    // Both flows are collected as state, so any change to the queue or to playback redraws the
    // whole page.
    val downloads by viewModel.downloads.collectAsState()
    val isPlaybackActive by viewModel.isPlaybackActive.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // The back action is the onBack parameter, so a caller can replace the default pop.
        PageTopBar(title = "Downloads", onBack = onBack)
        // An empty queue gets the centred message instead of the list.
        if (downloads.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = "No downloads yet.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keyed by streamId, so one stream gives one row, and two queue items with the
                // same streamId would be rejected by LazyColumn. The play flag tells the view
                // model whether the item is a series episode, from its media type.
                items(downloads, key = { it.streamId }) { item ->
                    DownloadRow(
                        item = item,
                        canPlay = item.state == DownloadState.Done && !isPlaybackActive,
                        onPlay = { viewModel.play(item.streamId, item.mediaType == DownloadMediaType.SERIES_EPISODE) },
                        onCancel = { viewModel.cancel(item.streamId) },
                    )
                }
            }
        }
    }
}

/**
 * One queue item: title, series name and state text, then the play and cancel buttons.
 */
@Composable
private fun DownloadRow(
    item: DownloadQueueItem,
    canPlay: Boolean,
    onPlay: () -> Unit,
    onCancel: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text all the width the two buttons leave, which keeps the buttons at
        // the end of the row.
        Column(modifier = Modifier.weight(1f).padding(end = 12.dp)) {
            Text(item.title, style = MaterialTheme.typography.titleSmall)
            // A null parentTitle leaves the line out, so items with no series show only title and
            // state.
            item.parentTitle?.let {
                Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Text(
                text = when (val state = item.state) {
                    DownloadState.None, DownloadState.Queued -> "Queued"
                    is DownloadState.InProgress -> "${state.progress}%"
                    DownloadState.Done -> "Downloaded"
                    DownloadState.Failed -> "Download failed"
                },
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // Disabled unless canPlay, which needs a finished download and no playback running.
        IconButton(onClick = onPlay, enabled = canPlay) {
            Icon(ViIcons.play, contentDescription = "Play ${item.title}")
        }
        // Remove is enabled in every state, whether the item is queued, running, done or failed.
        IconButton(onClick = onCancel) {
            Icon(ViIcons.close, contentDescription = "Remove ${item.title}")
        }
    }
}
