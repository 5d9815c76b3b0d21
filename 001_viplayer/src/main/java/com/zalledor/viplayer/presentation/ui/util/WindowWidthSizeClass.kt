/*
 * Three width buckets, narrowest first, picked by currentWindowWidthSizeClass from a dp width.
 */
package com.zalledor.viplayer.presentation.ui.util

enum class WindowWidthSizeClass {
    COMPACT,
    MEDIUM,
    EXPANDED,
}
