/*
 * Immutable snapshot of the user's preferences; a default-constructed instance has trailers and
 * all home sections on, grid browsing, theme 0 and automatic UI scale.
 */
package com.zalledor.viplayer.domain.model

data class AppSettings(
    val autoPlayFeaturedTrailers: Boolean = true,
    val showContinueWatching: Boolean = true,
    val showLatestContent: Boolean = true,
    val showSportsBanner: Boolean = true,
    val mediaBrowseLayout: MediaBrowseLayout = MediaBrowseLayout.GRID,
    val themeId: Int = 0,
    val language: String = "",
    val hideAdultContent: Boolean = false,
    val incognitoMode: Boolean = false,
    val uiScale: UiScaleOption = UiScaleOption.AUTO,
)
