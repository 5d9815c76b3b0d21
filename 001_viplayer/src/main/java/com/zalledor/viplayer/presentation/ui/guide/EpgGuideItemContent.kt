/*
 * Draws one channel row of the guide for a lazy list. It shows the channel name, the programme
 * chosen for the time given at construction, and a pin marker for pinned channels. The list calls
 * invoke with its item scope and an index into items. Tapping anywhere on the row hands that row
 * to onWatchChannel through a remembered click handler.
 */
package com.zalledor.viplayer.presentation.ui.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalledor.viplayer.core.ViIcons

/**
 * now is fixed when the object is built, so which programme counts as current stays the same until
 * a new instance is made with a later time.
 */
class EpgGuideItemContent(
    private val items: List<GuideViewModel.GuideRow>,
    private val onWatchChannel: (GuideViewModel.GuideRow) -> Unit,
    private val now: Long
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the item count given to the list must come from
        // this same list.
        val row = items[index]
        // Prefer the programme airing now, otherwise the first one listed
        val current = row.programs.firstOrNull { it.isAiringAt(now) } ?: row.programs.firstOrNull()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(onWatchChannel, row) { EpgGuideWatchClick(onWatchChannel, row) })
                .background(
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f),
                    shape = RoundedCornerShape(14.dp)
                )
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The weight gives the text all the width left over by the pin icon, so long names are
            // cut off with an ellipsis instead of pushing the icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = row.channel.name,
                    style = MaterialTheme.typography.titleMedium,
                    color = Color.White,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // current is null only when the row has no programmes, because the fallback takes
                // the first entry whenever one exists.
                if (current != null) {
                    Text(
                        text = current.title,
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color.White.copy(alpha = 0.82f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The start and end times are each formatted and joined by an en dash.
                    Text(
                        text = "${formatTime(current.startTime)} \u2013 ${formatTime(current.endTime)}",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.primary
                    )
                } else {
                    Text(
                        text = "Programme information unavailable",
                        style = MaterialTheme.typography.bodySmall,
                        color = Color.White.copy(alpha = 0.6f)
                    )
                }
            }
            if (row.channel.isPinned) {
                Icon(
                    imageVector = ViIcons.pushPin,
                    contentDescription = "Pinned",
                    tint = MaterialTheme.colorScheme.tertiary,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
    }
}
