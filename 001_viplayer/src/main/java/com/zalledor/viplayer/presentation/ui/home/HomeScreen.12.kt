/*
 * Renders one channel tile whose look follows its focus state. A remembered focus flag drives two
 * animated floats, scale and alpha, which the graphics layer applies when drawing. Clicking
 * returns the channel model to the caller. The image fills a box sized by the channel's aspect
 * ratio, and the name sits over a bottom gradient.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.ui.theme.onPrimaryLight

// Draws one channel tile with a focus-driven scale and alpha, a click handler and a name overlay
// at the bottom.
@Composable
fun ContentCard(
    modifier: Modifier,
    channel: ChannelScreenModel,
    callback: (ChannelScreenModel) -> Unit,
) {

    // Remembered so the same source survives recomposition; with indication set to null the click
    // shows no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // Starts false, so an unfocused tile rests at scale 1 and alpha 0.5 until focus arrives.
    var isFocused by remember { mutableStateOf(false) }

    // Runs over 300 ms from 1 to 1.1 on focus and back to 1 when focus leaves.
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.1f else 1f,
        animationSpec = tween(durationMillis = 300), label = "FocusScale"
    )
    val alphaAnimation by animateFloatAsState(
        targetValue = if (isFocused) 1f else 0.5f,
        animationSpec = tween(durationMillis = 300), label = "FocusAlpha"
    )
    // The focus observer sits before clickable so it sees the focus of the clickable node that
    // follows it in the chain.
    Box(
        modifier = modifier
            .onFocusChanged { isFocused = it.isFocused }
            .clickable(interactionSource = interactionSource, indication = null, onClick = { callback(channel) })
            .graphicsLayer {
                // These delegated values are read inside the layer block, so each animation frame
                // updates the layer without recomposing the tile.
                alpha = alphaAnimation
                // Scaling in the layer leaves the layout size alone: a focused tile grows by 10%
                // over its neighbours instead of pushing them aside.
                scaleX = scale
                scaleY = scale
            }
            .aspectRatio(channel.imageRatio)
    ) {
        // Cropped to fill the whole box, so the image takes the tile's aspect ratio.
        ResilientAsyncImage(
            imageUrl = channel.streamIcon,
            modifier = Modifier.fillMaxSize(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            logTag = "ContentCard"
        )
        // Pinned to the bottom edge; the gradient darkens from translucent to solid black behind
        // the name.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color(0x40000000), Color.Black)
                    )
                )
                .padding(8.dp)
                .align(Alignment.BottomStart)
        ) {
            // A null name shows as empty text, and one line keeps the overlay the same height.
            Text(
                text = channel.name ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = onPrimaryLight,
                fontSize = 14.sp,
                maxLines = 1
            )
        }
    }
}
