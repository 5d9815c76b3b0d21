/*
 * Builds the per-index item lambda for a lazy episode list, drawing each episode as a focusable,
 * clickable card. Each item keeps its own focus flag, remembered per episode id, and derives its
 * container colour, content colour and border from whether it is focused or currently playing,
 * with focus taking precedence. Only the item at focusIndex carries the shared FocusRequester, so
 * a caller can move focus to it, and both clicks and key events report the episode through
 * onEpisodeSelected.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp

import com.zalledor.viplayer.presentation.model.EpisodeModel

/**
 * The returned lambda indexes items directly, so it must only be called with an index inside
 * items; a null playingEpisodeId means no item gets the playing style.
 */
internal fun EpisodeItemContent(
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
            .onFocusChanged(remember(isFocused) { episodeFocusChangeHandler(isFocused) })
            .onPreviewKeyEvent(remember(onEpisodeSelected, ep) { episodeKeyHandler(onEpisodeSelected, ep) })
            .clickable { onEpisodeSelected(ep) }
            .focusable(),
        color = container,
        shape = resolvedShape,
        border = border
    ) {
        // The card receives isStrongHighlight and contentColor so its content matches the
        // container and border chosen above.
        EpisodeCardContent(
            ep = ep,
            isPlaying = isCurrentlyPlaying,
            contentColor = contentColor,
            isStrongHighlight = isStrongHighlight
        )
    }
}
