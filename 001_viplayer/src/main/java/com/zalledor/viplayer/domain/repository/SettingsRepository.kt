/*
 * App-wide settings that take no profile argument. observeSettings streams an AppSettings value
 * and separate suspend setters change individual options. The last browsed live-TV category is
 * kept apart as its own nullable Flow.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.domain.model.MediaBrowseLayout
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    fun observeSettings(): Flow<AppSettings>
    suspend fun setAutoPlayFeaturedTrailers(enabled: Boolean)
    suspend fun setShowContinueWatching(enabled: Boolean)
    suspend fun setShowLatestContent(enabled: Boolean)
    suspend fun setShowSportsBanner(enabled: Boolean)
    suspend fun setMediaBrowseLayout(layout: MediaBrowseLayout)
    suspend fun setThemeId(themeId: Int)
    suspend fun setLanguage(language: String)
    suspend fun setHideAdultContent(enabled: Boolean)

    /** Last browsed live-TV category. */
    fun observeLastLiveCategoryId(): Flow<Int?>
    /**
     * Takes a non-null id, so this setter can change the stored category but never clear it.
     */
    suspend fun setLastLiveCategoryId(categoryId: Int)
}
