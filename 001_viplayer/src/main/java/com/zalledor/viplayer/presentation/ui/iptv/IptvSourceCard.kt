/*
 * Draws one saved IPTV source as a row: a focusable card that selects the source, with its name,
 * kind and address, a mark when it is the active source, and edit and delete buttons. The focus
 * requesters come from the list, so D-pad down leaves the row for the next one and right walks
 * from the card to its buttons.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.domain.model.Iptv
import com.zalledor.viplayer.domain.model.PROFILE_TYPE_M3U
import com.zalledor.viplayer.domain.model.normalizedProfileType

/**
 * One IPTV source row. [shouldRequestFocus] moves focus to the card once it is shown; D-pad down
 * from any part of the row goes to [nextFocusRequester].
 */
@Composable
internal fun LazyItemScope.IptvSourceCard(
    iptv: Iptv,
    isActive: Boolean,
    shouldRequestFocus: Boolean,
    cardFocusRequester: FocusRequester,
    editFocusRequester: FocusRequester,
    deleteFocusRequester: FocusRequester,
    nextFocusRequester: FocusRequester,
    onSelect: () -> Unit,
    onOpenEditor: () -> Unit,
    onDelete: () -> Unit,
) {
    // Focus is asked for after the card is laid out; a row that left the screen first just keeps
    // the focus where it is.
    LaunchedEffect(shouldRequestFocus) {
        if (shouldRequestFocus) runCatching { cardFocusRequester.requestFocus() }
    }
    val isM3u = iptv.profileType.normalizedProfileType() == PROFILE_TYPE_M3U
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Surface(
            modifier = Modifier
                .weight(1f)
                .focusRequester(cardFocusRequester)
                .focusProperties {
                    right = editFocusRequester
                    down = nextFocusRequester
                }
                .clickable(onClick = onSelect),
            shape = MaterialTheme.shapes.large,
            color = if (isActive) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceContainerLow,
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = iptv.name?.takeIf { it.isNotBlank() } ?: iptv.title,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The kind and the address the source is read from: the playlist URL for M3U,
                    // the server for Xtream.
                    Text(
                        text = if (isM3u) "M3U · ${iptv.m3uUrl ?: iptv.url}" else "Xtream · ${iptv.xcHost ?: iptv.url}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                if (isActive) {
                    Icon(ViIcons.checkCircle, contentDescription = "Active", tint = MaterialTheme.colorScheme.primary)
                }
            }
        }
        TextButton(
            onClick = onOpenEditor,
            modifier = Modifier
                .focusRequester(editFocusRequester)
                .focusProperties {
                    left = cardFocusRequester
                    right = deleteFocusRequester
                    down = nextFocusRequester
                },
        ) {
            Text("Edit")
        }
        TextButton(
            onClick = onDelete,
            modifier = Modifier
                .focusRequester(deleteFocusRequester)
                .focusProperties {
                    left = editFocusRequester
                    down = nextFocusRequester
                },
        ) {
            Text("Delete")
        }
    }
}
