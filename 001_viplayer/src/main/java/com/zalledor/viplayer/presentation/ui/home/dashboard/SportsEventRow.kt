/*
 * Draws one sports fixture as a full-width row for the Sports list: kickoff time and phase badge on
 * the left, the match and its league in the middle, and the matched channel on the right. The whole
 * row is clickable; the caller decides what opening it means.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.domain.model.SportsEventUi
import com.zalledor.viplayer.presentation.ui.sports.SportsBadgeStyle
import com.zalledor.viplayer.presentation.ui.sports.SportsPhaseBadge
import com.zalledor.viplayer.presentation.ui.sports.sportsKickoffText

/**
 * One fixture row. [nowMillis] is the screen's shared clock, so the kickoff text and the phase
 * badge agree with the live-now zone.
 */
@Composable
fun SportsEventRow(
    event: SportsEventUi,
    onClick: () -> Unit,
    nowMillis: Long,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Column(modifier = Modifier.width(72.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                sportsKickoffText(event, nowMillis),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
            SportsPhaseBadge(event, nowMillis, style = SportsBadgeStyle.Inline)
        }
        Column(modifier = Modifier.weight(1f)) {
            // A fixture with both sides reads "home – away"; otherwise the feed's title is shown.
            val home = event.homeName
            val away = event.awayName
            Text(
                if (!home.isNullOrBlank() && !away.isNullOrBlank()) "$home – $away" else event.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                listOfNotNull(event.sportLabel.ifBlank { null }, event.leagueName).joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The channel the event plays on, e.g. "A +2" when three channels carry it.
        if (event.channelLabel.isNotEmpty()) {
            Text(
                event.channelLabel,
                color = if (event.streamId != null) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.width(120.dp),
            )
        }
    }
}
