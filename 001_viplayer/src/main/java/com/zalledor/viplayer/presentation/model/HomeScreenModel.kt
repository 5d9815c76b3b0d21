/*
 * Immutable home-screen state: selected type, categories, per-content load flags and an optional
 * error message.
 */
package com.zalledor.viplayer.presentation.model

data class HomeScreenModel(
    val type: Int = 0,
    val categories: List<CategoryModel> = emptyList(),
    val isChannelLoaded: Boolean = false,
    val isVodLoaded: Boolean = false,
    val isSeriesLoaded: Boolean = false,
    val errorMessage:String? = null
)
