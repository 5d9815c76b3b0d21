/*
 * Rounds doubles half away from zero and draws a bottom border line behind Compose content.
 */
package com.zalledor.viplayer.presentation.ui.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import kotlin.math.ceil
import kotlin.math.floor

fun Double.round(decimals: Int = 2): Double {
    // NaN, infinities and negative decimal counts come back unchanged.
    if (!isFinite() || decimals < 0) return this

    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }

    val scaled = this * multiplier
    // Halves move away from zero: 1.25 at one decimal scales to 12.5 and gives 1.3, while -1.25
    // gives -1.3.
    val rounded = if (scaled >= 0.0) floor(scaled + 0.5) else ceil(scaled - 0.5)
    return rounded / multiplier
}

fun Modifier.bottomBorder(strokeWidth: Dp, color: Color) = drawBehind {
    val strokeWidthPx = strokeWidth.toPx()
    // Centering the stroke half its width above the bottom edge keeps the whole line inside the
    // drawn bounds.
    val y = size.height - strokeWidthPx / 2
    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = strokeWidthPx,
    )
}
