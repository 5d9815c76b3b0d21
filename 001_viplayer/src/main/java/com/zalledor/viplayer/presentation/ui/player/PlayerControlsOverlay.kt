/*
 * The generic player controls drawn over the video: a top bar with back and title, previous /
 * play-pause / next in the middle, and at the bottom the seek bar with its times and the buttons
 * for episodes, subtitles, audio, speed and fullscreen. PlayerChrome draws it directly, and
 * DesktopPlayerChromeHost draws it in its HUD window from a published PlayerChromeState. A button
 * whose callback is null is not shown.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.core.ViIcons

/**
 * Player controls for [playbackPosition] of [duration] (both in ms). Dragging the seek bar calls
 * [onSeekingStarted] once, then [onSeek] with the chosen position and [onSeekingFinished] on
 * release. Every click or drag also calls [onInteraction]. [initialFocusOnSeekbar] focuses the
 * seek bar when the controls appear; a new [focusRestoreToken] focuses the bottom-row button at
 * [focusRestoreIndex] (in the order shown).
 */
@Composable
fun PlayerControlsOverlay(
    isPlaying: Boolean,
    playbackPosition: Long,
    duration: Long,
    onPlayPause: () -> Unit,
    onSeek: (Long) -> Unit,
    isSeekEnabled: Boolean = true,
    initialFocusOnSeekbar: Boolean = false,
    title: String? = "",
    onNextEpisode: (() -> Unit)? = null,
    onPreviousEpisode: (() -> Unit)? = null,
    onEpisodesClick: (() -> Unit)? = null,
    onSubtitlesClick: (() -> Unit)? = null,
    onSpeedClick: (() -> Unit)? = null,
    onFullscreenClick: (() -> Unit)? = null,
    onAudioClick: (() -> Unit)? = null,
    showEpisodes: Boolean = true,
    onBackClick: (() -> Unit)? = null,
    onSeekingStarted: (() -> Unit)? = null,
    onSeekingFinished: (() -> Unit)? = null,
    onInteraction: (() -> Unit)? = null,
    focusRestoreToken: Int = 0,
    focusRestoreIndex: Int? = null,
    modifier: Modifier = Modifier
) {
    // Position under the thumb while dragging; null follows the playback position.
    var dragPosition by remember { mutableStateOf<Long?>(null) }
    val seekbarFocus = remember { FocusRequester() }
    val bottomButtons = listOfNotNull(
        onEpisodesClick?.takeIf { showEpisodes }?.let { Triple(PlayerIcons.viewList, "Episodes", it) },
        onSubtitlesClick?.let { Triple(PlayerIcons.subtitles, "Subtitles", it) },
        onAudioClick?.let { Triple(PlayerIcons.volumeUp, "Audio", it) },
        onSpeedClick?.let { Triple(PlayerIcons.speed, "Speed", it) },
        onFullscreenClick?.let { Triple(PlayerIcons.fullscreen, "Fullscreen", it) },
    )
    val buttonFocus = remember(bottomButtons.size) { List(bottomButtons.size) { FocusRequester() } }
    val canSeek = isSeekEnabled && duration > 0L

    LaunchedEffect(Unit) {
        if (initialFocusOnSeekbar && canSeek) runCatching { seekbarFocus.requestFocus() }
    }
    LaunchedEffect(focusRestoreToken) {
        val index = focusRestoreIndex ?: return@LaunchedEffect
        buttonFocus.getOrNull(index)?.let { runCatching { it.requestFocus() } }
    }

    Box(modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f))) {
        Row(
            Modifier.fillMaxWidth().align(Alignment.TopStart).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (onBackClick != null) {
                ControlButton(ViIcons.arrowBack, "Back") { onInteraction?.invoke(); onBackClick() }
            }
            Text(
                text = title.orEmpty(),
                color = Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }

        Row(
            Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (onPreviousEpisode != null) {
                ControlButton(PlayerIcons.skipPrevious, "Previous episode") { onInteraction?.invoke(); onPreviousEpisode() }
            }
            ControlButton(
                if (isPlaying) ViIcons.pause else PlayerIcons.playArrow,
                if (isPlaying) "Pause" else "Play",
                iconSize = 48
            ) { onInteraction?.invoke(); onPlayPause() }
            if (onNextEpisode != null) {
                ControlButton(PlayerIcons.skipNext, "Next episode") { onInteraction?.invoke(); onNextEpisode() }
            }
        }

        Column(Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(8.dp)) {
            val shown = (dragPosition ?: playbackPosition).coerceIn(0L, duration.coerceAtLeast(0L))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(formatPlayerTime(shown), color = Color.White)
                Slider(
                    value = if (canSeek) shown.toFloat() / duration else 0f,
                    onValueChange = { fraction ->
                        if (dragPosition == null) onSeekingStarted?.invoke()
                        onInteraction?.invoke()
                        dragPosition = (fraction * duration).toLong()
                    },
                    onValueChangeFinished = {
                        dragPosition?.let(onSeek)
                        dragPosition = null
                        onSeekingFinished?.invoke()
                    },
                    enabled = canSeek,
                    modifier = Modifier.weight(1f).padding(horizontal = 8.dp).focusRequester(seekbarFocus)
                )
                Text(if (duration > 0L) formatPlayerTime(duration) else "--:--", color = Color.White)
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                bottomButtons.forEachIndexed { index, (icon, label, onClick) ->
                    ControlButton(icon, label, Modifier.focusRequester(buttonFocus[index])) {
                        onInteraction?.invoke()
                        onClick()
                    }
                }
            }
        }
    }
}

/** One white icon button of the controls. */
@Composable
private fun ControlButton(
    icon: ImageVector,
    label: String,
    modifier: Modifier = Modifier,
    iconSize: Int = 28,
    onClick: () -> Unit
) {
    IconButton(onClick = onClick, modifier = modifier.size((iconSize + 16).dp)) {
        Icon(icon, contentDescription = label, tint = Color.White, modifier = Modifier.size(iconSize.dp))
    }
}
