/*
 * Integer codes that a category's titleRes may hold; categoryTitle turns each code into localized
 * text.
 */
package com.zalledor.viplayer.presentation.ui.home

object CategoryTitle {
    const val FEATURED = 1
    const val CONTINUE_WATCHING = 2
    const val LATEST_CHANNELS = 3
    const val LATEST_ADDED = 4
    const val LIVE_TV = 5
    const val MOVIES = 6
    const val SERIES = 7
    const val UNKNOWN_CATEGORY = 8
}
