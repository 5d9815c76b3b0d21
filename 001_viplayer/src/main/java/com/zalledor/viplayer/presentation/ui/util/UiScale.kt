/*
 * Maps window size in dp to a density multiplier; non-positive sizes count as unknown and give 1.
 */
package com.zalledor.viplayer.presentation.ui.util

fun uiScaleFor(widthDp: Int, heightDp: Int): Float {
    if (widthDp <= 0 || heightDp <= 0) return 1f
    // Scale steps are chosen by the window's shortest edge.
    val shortest = minOf(widthDp, heightDp)
    // 1280×800 gives 1.25.
    return when {
        shortest < 600 -> 1f
        shortest < 900 -> 1.25f
        shortest < 1200 -> 1.5f
        shortest < 1600 -> 1.75f
        else -> 2f
    }
}
