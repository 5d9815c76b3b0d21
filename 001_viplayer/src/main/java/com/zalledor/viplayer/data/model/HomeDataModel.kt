/*
 * Flags which of channels, VOD and series loaded, plus an error.
 */
package com.zalledor.viplayer.data.model

data class HomeDataModel(
    val isChannelLoaded: Boolean = false,
    val isVodLoaded: Boolean = false,
    val isSeriesLoaded: Boolean = false,
    val errorMessage: String? = null
)
