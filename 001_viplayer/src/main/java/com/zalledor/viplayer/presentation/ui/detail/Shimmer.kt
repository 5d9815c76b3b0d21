/*
 * A loading placeholder effect: a soft light band that sweeps across the element over and over,
 * drawn in the theme's surface-variant colour behind the element's content.
 */
package com.zalledor.viplayer.presentation.ui.detail

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush

/**
 * Paints a moving shimmer behind this element; one sweep takes 1.2 seconds and the band is 600 px
 * wide.
 */
fun Modifier.shimmer(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val offset by transition.animateFloat(
        initialValue = -600f,
        targetValue = 1_800f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1_200, easing = LinearEasing)),
        label = "shimmerOffset",
    )
    val base = MaterialTheme.colorScheme.surfaceVariant
    background(
        Brush.linearGradient(
            colors = listOf(base.copy(alpha = 0.6f), base.copy(alpha = 0.25f), base.copy(alpha = 0.6f)),
            start = Offset(offset, 0f),
            end = Offset(offset + 600f, 0f),
        ),
    )
}
