/*
 * Derives shelf card size and spacing from the available width, with tighter spacing below 600dp.
 */
package com.zalledor.viplayer.presentation.ui.util

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val MaxShelfCardHeight = 210.dp
private val MinShelfCardHeight = 110.dp
private const val ShelfCardHeightFraction = 0.42f
private const val ShelfCardWidthToHeight = 2f / 3f
private val CompactShelfWidth = 600.dp

/**
 * Card height grows with the available width within fixed bounds, while width
 * follows a 2:3 poster proportion. Compact widths get tighter gap and padding.
 */
fun shelfCardMetrics(availableWidth: Dp): ShelfCardMetrics {
    val compact = availableWidth < CompactShelfWidth
    // 400dp gives 168dp height and 112dp width; 1000dp would give 420dp, clamped to 210dp with
    // 140dp width; below about 262dp the 110dp floor applies.
    val cardHeight = (availableWidth * ShelfCardHeightFraction)
        .coerceIn(MinShelfCardHeight, MaxShelfCardHeight)
    return ShelfCardMetrics(
        cardWidth = cardHeight * ShelfCardWidthToHeight,
        cardHeight = cardHeight,
        gap = if (compact) 12.dp else 16.dp,
        contentPadding = if (compact) 16.dp else 32.dp,
    )
}
