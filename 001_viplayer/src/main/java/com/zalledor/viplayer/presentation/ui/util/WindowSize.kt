/*
 * Reads the window container size from Compose locals to give its width in dp, a width bucket and
 * whether it is landscape; the bucket uses the measured width unless a width is passed in.
 */
package com.zalledor.viplayer.presentation.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo

@Composable
fun currentWindowWidthDp(): Int {
    // A non-positive container width is reported as 0 without converting
    // it to dp.
    val containerSize = LocalWindowInfo.current.containerSize
    if (containerSize.width <= 0) return 0

    val density = LocalDensity.current
    // Pixels are divided by density and the fraction is dropped, so 1000 px at density 2.5 gives
    // 400.
    return with(density) { containerSize.width.toDp().value.toInt() }
}

@Composable
fun currentWindowWidthSizeClass(widthDp: Int = currentWindowWidthDp()): WindowWidthSizeClass {
    // Upper bounds are exclusive: 599 is COMPACT, 600 and 839 are MEDIUM, 840 is EXPANDED.
    return when {
        widthDp < 600 -> WindowWidthSizeClass.COMPACT
        widthDp < 840 -> WindowWidthSizeClass.MEDIUM
        else -> WindowWidthSizeClass.EXPANDED
    }
}

/**
 * Whether the current window/container is laid out in a landscape orientation.
 *
 * This reads the measured [androidx.compose.ui.platform.LocalWindowInfo] size
 * and treats the window as landscape when its width exceeds its height.
 */
@Composable
fun isLandscapeWindow(): Boolean {
    val containerSize = LocalWindowInfo.current.containerSize
    return containerSize.width > containerSize.height
}
