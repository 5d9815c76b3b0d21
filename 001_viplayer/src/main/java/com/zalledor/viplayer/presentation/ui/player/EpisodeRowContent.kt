/*
 * Renders one episode row in the player's episode list: a cropped cover thumbnail, then a weighted
 * text column with an optional now-playing badge, the numbered title, a description, the duration
 * and a watch-progress bar, then a check mark for finished episodes. Everything comes from the
 * arguments. The only mutable input is focusedState, which is read to choose the duration text
 * color, so the caller must update it when focus changes for the row to recolor. NowPlayingBadge is
 * the label that marks the playing episode.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.episode_short_label
import com.zalledor.viplayer.shared.resources.minutes_label
import com.zalledor.viplayer.shared.resources.placeholder
import com.zalledor.viplayer.util.extensions.toSafeImageUrl
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * strongTextColor tints only the title and description; the duration line picks its own color from
 * focusedState.
 */
@Composable
fun EpisodeRowContent(
    episode: EpisodeModel,
    isPlaying: Boolean,
    strongTextColor: Color,
    focusedState: MutableState<Boolean>
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Placeholder, error and fallback share one drawable, so a loading, failed or null cover
        // shows the same image in the fixed 150dp-wide 16:9 box, keeping every row the same
        // height.
        AsyncImage(
            model = episode.cover.toSafeImageUrl(),
            contentDescription = episode.title,
            modifier = Modifier.width(150.dp).aspectRatio(16 / 9f),
            placeholder = painterResource(Res.drawable.placeholder),
            error = painterResource(Res.drawable.placeholder),
            fallback = painterResource(Res.drawable.placeholder),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(10.dp))

        // The weight gives the column whatever width the thumbnail and the optional check icon
        // leave, so long text ellipsizes instead of pushing the icon out of the row.
        Column(modifier = Modifier.weight(1f)) {
            if (isPlaying) {
                NowPlayingBadge()
            }

            // The label receives the episode number and then the title as format arguments, in
            // that order.
            val txtTitle = stringResource(
                Res.string.episode_short_label,
                episode.episodeNumber,
                episode.title
            )
            Text(
                text = txtTitle,
                color = strongTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )

            Text(
                text = episode.description,
                color = strongTextColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.bodySmall
            )

            val txtMinutes = stringResource(Res.string.minutes_label, episode.duration.toString())
            // A focused row uses onPrimary at 85% alpha; an unfocused row uses white at 80%.
            val metaColor = if (focusedState.value) MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.85f) else Color.White.copy(alpha = 0.8f)
            Text(
                text = txtMinutes,
                color = metaColor,
                style = MaterialTheme.typography.bodySmall
            )

            // The bar appears only for a started, unfinished episode with a known length. The
            // duration check also keeps the division below from dividing by zero.
            if (episode.progress > 0 && episode.duration > 0 && !episode.isCompleted) {
                // progress is in milliseconds, duration in minutes
                val progressMillis = episode.progress.toFloat()
                val totalMillis = episode.duration * 60 * 1000f
                // For example, 900000 ms watched of a 30-minute episode gives 900000 / 1800000 =
                // 0.5. Progress beyond the stated length is capped at 1.
                val progressFraction = (progressMillis / totalMillis).coerceIn(0f, 1f)

                Spacer(modifier = Modifier.height(6.dp))
                LinearProgressIndicator(
                    progress = { progressFraction },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        // Completed episodes show this icon and no progress bar, because the progress condition
        // above excludes them.
        if (episode.isCompleted) {
            Icon(
                imageVector = ViIcons.checkCircle,
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp).size(24.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/**
 * Small primary-coloured label above the title of the episode that is playing now.
 */
@Composable
internal fun NowPlayingBadge() {
    Text(
        text = "Now playing",
        color = MaterialTheme.colorScheme.onPrimary,
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    )
}
