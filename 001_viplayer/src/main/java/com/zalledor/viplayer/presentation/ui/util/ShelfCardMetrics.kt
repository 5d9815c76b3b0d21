/*
 * Holds the card size, gap and edge padding that shelfCardMetrics computes from width.
 */
package com.zalledor.viplayer.presentation.ui.util

import androidx.compose.ui.unit.Dp

data class ShelfCardMetrics(
    val cardWidth: Dp,
    val cardHeight: Dp,
    val gap: Dp,
    val contentPadding: Dp,
)
