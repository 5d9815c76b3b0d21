/*
 * Draws one row of an episode list: a cropped 16:9 cover on the left, a text column in the middle,
 * and trailing status and menu icons on the right. The caller passes the episode model and whether
 * this episode is the one playing. From those two inputs the row decides whether to show a
 * now-playing badge, a partial-progress bar or a completion check. No state is kept here, so every
 * recomposition rebuilds the row straight from the passed values.
 *
 * episodeListItemContent builds the per-index item lambda for a lazy episode list, drawing each
 * episode as a focusable, clickable card. Each item keeps its own focus flag, remembered per
 * episode id, and derives its container colour, content colour and border from whether it is
 * focused or currently playing, with focus taking precedence. Only the item at focusIndex carries
 * the shared FocusRequester, so a caller can move focus to it, and both clicks and key events
 * report the episode through onEpisodeSelected.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.presentation.model.EpisodeModel
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.episode_short_label
import com.zalledor.viplayer.shared.resources.four_dot
import com.zalledor.viplayer.shared.resources.placeholder
import com.zalledor.viplayer.util.extensions.toSafeImageUrl
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Private, so only callers in this file can build a row; it reads the episode but never changes
 * it, and gives no way to react to taps except the trailing button.
 */
@Composable
private fun EpisodeItemContent(episode: EpisodeModel, isPlaying: Boolean) {
                                    // Centering vertically keeps the cover, the text column and
                                    // the trailing icons on one midline, even when the text column
                                    // grows taller because of the badge or progress bar.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(
                                                10.dp
                                            ),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // A width of 120dp with a 16:9 ratio gives a cover 67.5dp
                                        // tall. Crop fills that box and trims any overflow. The
                                        // same placeholder drawable is used while loading, on a
                                        // failed load and when the model is null, so the slot
                                        // never collapses.
                                        AsyncImage(
                                            model = episode.cover.toSafeImageUrl(),
                                            contentDescription = episode.title,
                                            modifier = Modifier
                                                .width(120.dp)
                                                .aspectRatio(
                                                    16f / 9f
                                                ),
                                            contentScale =
                                                ContentScale.Crop,
                                            placeholder =
                                                painterResource(Res.drawable.placeholder),
                                            error =
                                                painterResource(Res.drawable.placeholder),
                                            fallback =
                                                painterResource(Res.drawable.placeholder),
                                        )
                                        // This gap keeps the title and description from touching
                                        // the cover's right edge.
                                        Spacer(
                                            modifier =
                                                Modifier.width(
                                                    10.dp
                                                )
                                        )
                                        // Weight 1f gives the column all the width left after the
                                        // fixed-width cover, the spacer and the trailing icons, so
                                        // long text ellipsizes instead of pushing those icons off
                                        // the row.
                                        Column(modifier = Modifier.weight(1f)) {
                                            // The badge sits above the title only for the playing
                                            // episode, which makes that row taller than the
                                            // others.
                                            if (isPlaying) {
                                                NowPlayingBadge()
                                            }
                                            // The episode number and title are passed as format
                                            // arguments to a shared string resource and cut to one
                                            // line with an ellipsis.
                                            Text(
                                                text = stringResource(
                                                    Res.string.episode_short_label,
                                                    episode.episodeNumber,
                                                    episode.title,
                                                ),
                                                color = Color.White,
                                                maxLines = 1,
                                                overflow = TextOverflow.Ellipsis,
                                            )
                                            // The description is dimmed to 75 percent white and
                                            // small type, and limited to two lines, so it reads as
                                            // secondary to the title.
                                            Text(
                                                text = episode.description,
                                                color =
                                                    Color.White.copy(
                                                        alpha =
                                                            0.75f
                                                    ),
                                                style = MaterialTheme.typography.bodySmall,
                                                maxLines = 2,
                                                overflow = TextOverflow.Ellipsis,
                                            )
                                            // Progress bar if partial progress
                                            if (episode.progress >
                                                0 &&
                                                episode.duration >
                                                0 &&
                                                !episode.isCompleted
                                            ) {
                                                // Progress is divided by duration times 60000, then
                                                // clamped to the range 0 to 1. For example, a
                                                // duration of 30 and a progress of 900000 gives
                                                // 900000 / 1800000 = 0.5, so the bar is half full;
                                                // any progress above the full amount shows a full
                                                // bar.
                                                val fraction =
                                                    (
                                                        episode.progress.toFloat() /
                                                            (
                                                                episode.duration *
                                                                    60000f
                                                            )
                                                    ).coerceIn(
                                                        0f,
                                                        1f
                                                    )
                                                // This spacer exists only inside the progress
                                                // branch, so rows without a bar stay tight under the
                                                // description.
                                                Spacer(
                                                    modifier =
                                                        Modifier.height(
                                                            4.dp
                                                        )
                                                )
                                                // The fraction is passed as a lambda, as this
                                                // indicator overload expects. The bar is drawn in
                                                // the theme's primary colour over a faint 20 percent
                                                // white track.
                                                LinearProgressIndicator(
                                                    progress = { fraction },
                                                    modifier = Modifier.fillMaxWidth(),
                                                    color =
                                                        MaterialTheme
                                                            .colorScheme
                                                            .primary,
                                                    trackColor =
                                                        Color.White.copy(
                                                            alpha =
                                                                0.2f
                                                        ),
                                                )
                                            }
                                        }
                                        // The check icon and the progress bar never show together,
                                        // because the bar branch requires that the episode is not
                                        // completed.
                                        if (episode.isCompleted) {
                                            Icon(
                                                imageVector = ViIcons.checkCircle,
                                                contentDescription = null,
                                                tint = MaterialTheme.colorScheme.primary,
                                                modifier =
                                                    Modifier.padding(start = 8.dp)
                                                        .size(24.dp),
                                            )
                                        }
                                        // The menu button is always shown, whether the episode is
                                        // playing, partly watched or completed.
                                        IconButton(onClick = {}) {
                                            Icon(
                                                painter = painterResource(Res.drawable.four_dot),
                                                tint = Color.White,
                                                contentDescription =
                                                    null,
                                            )
                                        }
                                    }
}

/**
 * The returned lambda indexes items directly, so it must only be called with an index inside
 * items; a null playingEpisodeId means no item gets the playing style.
 */
internal fun episodeListItemContent(
    items: List<EpisodeModel>,
    playingEpisodeId: Int?,
    focusIndex: Int,
    playingEpisodeFocusRequester: FocusRequester,
    onEpisodeSelected: (EpisodeModel) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { idx: Int ->
    val ep = items[idx]
    val isCurrentlyPlaying = playingEpisodeId != null && ep.id == playingEpisodeId
    val isFocused = remember(ep.id) { mutableStateOf(false) }
    val isStrongHighlight = isFocused.value

    // Focus takes precedence over the playing highlight
    val container = when {
        // Example: an item that is both focused and playing gets alpha 0.48 and onPrimary content,
        // because the focus branch is checked first.
        isStrongHighlight -> MaterialTheme.colorScheme.primary.copy(alpha = 0.48f)
        isCurrentlyPlaying -> MaterialTheme.colorScheme.primary.copy(alpha = 0.22f)
        else -> Color.White.copy(alpha = 0.08f)
    }
    val contentColor = if (isStrongHighlight) MaterialTheme.colorScheme.onPrimary else Color.White
    val resolvedShape = RoundedCornerShape(12.dp)

    val border = when {
        isStrongHighlight -> BorderStroke(3.dp, MaterialTheme.colorScheme.primary)
        isCurrentlyPlaying -> BorderStroke(2.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.75f))
        else -> null
    }

    Surface(
        modifier = (if (idx == focusIndex) Modifier.focusRequester(playingEpisodeFocusRequester) else Modifier)
            .fillMaxWidth()
            .onFocusChanged(remember(isFocused) { FocusChangedHandler(isFocused) })
            .onPreviewKeyEvent(remember(onEpisodeSelected, ep) { EpisodeKeyHandler(onEpisodeSelected, ep) })
            .clickable { onEpisodeSelected(ep) }
            .focusable(),
        color = container,
        shape = resolvedShape,
        border = border
    ) {
        // The row receives contentColor and the focus flag so its content matches the container
        // and border chosen above.
        EpisodeRowContent(
            episode = ep,
            isPlaying = isCurrentlyPlaying,
            strongTextColor = contentColor,
            focusedState = isFocused
        )
    }
}
