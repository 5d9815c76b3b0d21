/*
 * Renders a channel's featured banner card that grows while its trailer plays. The trailer link is
 * taken from the channel's detail, and playback and player state live in remembered holders. Those
 * holders go to featuredBannerContent as mutable state, so the content can change them. The card's
 * height and width then follow through two 400 ms animations. trailerSemantics adds accessibility
 * properties from the channel.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.core.player.PlayerState
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.ui.util.isLandscapeWindow

@Composable
fun FeaturedBannerItem(
    modifier: Modifier,
    channel: ChannelScreenModel,
    showTrailer: Boolean = false
) {
    // Keyed on channel.detail, so the link is recomputed only when the detail changes; any detail
    // that is neither a movie nor a serie yields an empty string.
    val trailerUrl = remember(channel.detail) {
        when (val detail = channel.detail) {
            is MovieDetailModel -> detail.trailerLink
            is SerieDetailModel -> detail.trailerLink
            else -> ""
        }
    }
    // remember has no key here, so this state survives recomposition but is not reset when a
    // different channel is passed in.
    val isPlaying = remember { mutableStateOf(value = false) }
    val playerState = remember { mutableStateOf(value = PlayerState.IDLE) }

    // The card expands only when trailers are enabled and playback is reported; isPlaying alone
    // does not change the size.
    val isExpanded = showTrailer && isPlaying.value
    
    val isLandscape = isLandscapeWindow()
    val defaultHeight = if (isLandscape) 210.dp else 240.dp
    val expandedHeight = if (isLandscape) 320.dp else 340.dp
    
    // Widths only apply in landscape; portrait cards fill the available width.
    val defaultWidth = if (isLandscape) (defaultHeight * 2) / 3 else 0.dp
    // Both widths derive from defaultHeight: in landscape 210dp gives 140dp by default and about
    // 373.3dp expanded.
    val expandedWidth = if (isLandscape) (defaultHeight * 16) / 9 else 0.dp
    
    val animatedHeight = animateDpAsState(
        targetValue = if (isExpanded) expandedHeight else defaultHeight,
        animationSpec = tween(durationMillis = 400),
        label = "CardHeightAnim"
    )

    // In portrait both targets are 0.dp, so this animation stays idle and the fillMaxWidth branch
    // ignores its value.
    val animatedWidth = animateDpAsState(
        targetValue = if (isExpanded) expandedWidth else defaultWidth,
        animationSpec = tween(durationMillis = 400),
        label = "CardWidthAnim"
    )

    // RectangleShape replaces the Card's default rounded corners.
    Card(
        modifier = modifier
            .then(
                if (isLandscape) {
                    Modifier
                        .height(animatedHeight.value)
                        .width(animatedWidth.value)
                } else {
                    Modifier
                        .height(animatedHeight.value)
                        .fillMaxWidth()
                }
            )
            .semantics {
                trailerSemantics(channel = channel, semantics = this)
            },
        shape = RectangleShape
    ) {
        featuredBannerContent(
            showTrailer = showTrailer,
            channel = channel,
            trailerUrl = trailerUrl,
            isPlaying = isPlaying,
            playerState = playerState
        )
    }
}
