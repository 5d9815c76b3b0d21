/*
 * Fixed ids -1 to -3 for the channels, VOD and series entries on the home grid.
 */
package com.zalledor.viplayer.core

/**
 * Negative category ids for the home-grid entries.
 */
object HomeCategoryIds {
    const val CHANNELS = -1
    const val VOD = -2
    const val SERIES = -3
}
