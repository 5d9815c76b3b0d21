/*
 * Exposes app settings and the last live category as state flows backed by a key-value
 * SettingsStore. Both flows are seeded from the store at construction. A change listener
 * registered in init rebuilds them when a watched key changes, which also covers writes made
 * outside this class. Setters write the store first and then copy the new value into the current
 * AppSettings. setLastLiveCategoryId depends on the listener alone to update its flow.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.core.settings.SettingsStore
import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.domain.model.MediaBrowseLayout
import com.zalledor.viplayer.domain.repository.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SettingsRepositoryImpl(
    private val settingsStore: SettingsStore
) : SettingsRepository {

    /**
     * Both flows must be initialised before init registers the listener, since the listener writes
     * to them; property initialisers and init run in source order.
     */
    private val settingsState = MutableStateFlow(settingsStore.toAppSettings())
    private val lastLiveCategoryState = MutableStateFlow(settingsStore.lastLiveCategoryId())

    /**
     * Any tracked key rereads every field into a fresh AppSettings rather than patching one. The
     * last-live-category key is handled separately because it isn't part of AppSettings.
     */
    private val listener = SettingsStore.OnChangeListener { key ->
        if (key in trackedKeys) {
            settingsState.value = settingsStore.toAppSettings()
        }
        if (key == KEY_LAST_LIVE_CATEGORY) {
            lastLiveCategoryState.value = settingsStore.lastLiveCategoryId()
        }
    }

    init {
        settingsStore.registerOnChangeListener(listener)
    }

    override fun observeSettings(): Flow<AppSettings> = settingsState.asStateFlow()

    override suspend fun setAutoPlayFeaturedTrailers(enabled: Boolean) {
        settingsStore.putBoolean(KEY_AUTO_PLAY_FEATURED_TRAILERS, enabled)
        // Assigning right after the write makes the value visible at once. If the listener also
        // fires, it assigns an equal AppSettings, which the StateFlow does not emit again.
        settingsState.value = settingsState.value.copy(autoPlayFeaturedTrailers = enabled)
    }

    override suspend fun setShowContinueWatching(enabled: Boolean) {
        settingsStore.putBoolean(KEY_SHOW_CONTINUE_WATCHING, enabled)
        settingsState.value = settingsState.value.copy(showContinueWatching = enabled)
    }

    override suspend fun setShowLatestContent(enabled: Boolean) {
        settingsStore.putBoolean(KEY_SHOW_LATEST_CONTENT, enabled)
        settingsState.value = settingsState.value.copy(showLatestContent = enabled)
    }

    override suspend fun setShowSportsBanner(enabled: Boolean) {
        settingsStore.putBoolean(KEY_SHOW_SPORTS_BANNER, enabled)
        settingsState.value = settingsState.value.copy(showSportsBanner = enabled)
    }

    override suspend fun setMediaBrowseLayout(layout: MediaBrowseLayout) {
        settingsStore.putInt(KEY_MEDIA_BROWSE_LAYOUT, layout.storageValue)
        settingsState.value = settingsState.value.copy(mediaBrowseLayout = layout)
    }

    override suspend fun setLanguage(language: String) {
        settingsStore.putString(KEY_LANGUAGE, language)
        settingsState.value = settingsState.value.copy(language = language)
    }

    override suspend fun setHideAdultContent(enabled: Boolean) {
        settingsStore.putBoolean(KEY_HIDE_ADULT_CONTENT, enabled)
        settingsState.value = settingsState.value.copy(hideAdultContent = enabled)
    }

    override suspend fun setThemeId(themeId: Int) {
        settingsStore.putInt(KEY_THEME_ID, themeId)
        settingsState.value = settingsState.value.copy(themeId = themeId)
    }

    override fun observeLastLiveCategoryId(): Flow<Int?> = lastLiveCategoryState.asStateFlow()

    override suspend fun setLastLiveCategoryId(categoryId: Int) {
        // Unlike the other setters, this leaves lastLiveCategoryState alone. Observers see the new
        // id only when the store's listener fires for this key.
        settingsStore.putInt(KEY_LAST_LIVE_CATEGORY, categoryId)
    }

    /**
     * Non-positive ids, including the -1 default for a missing key, read as null; a stored 0
     * yields null and 7 yields 7.
     */
    private fun SettingsStore.lastLiveCategoryId(): Int? =
        getInt(KEY_LAST_LIVE_CATEGORY, INVALID_CATEGORY_ID).takeIf { it > 0 }

    /**
     * These defaults apply to keys never written: all four content toggles on, adult content
     * shown, grid layout, theme 0.
     */
    private fun SettingsStore.toAppSettings(): AppSettings = AppSettings(
        autoPlayFeaturedTrailers = getBoolean(KEY_AUTO_PLAY_FEATURED_TRAILERS, true),
        showContinueWatching = getBoolean(KEY_SHOW_CONTINUE_WATCHING, true),
        showLatestContent = getBoolean(KEY_SHOW_LATEST_CONTENT, true),
        showSportsBanner = getBoolean(KEY_SHOW_SPORTS_BANNER, true),
        mediaBrowseLayout = MediaBrowseLayout.fromStorageValue(
            getInt(KEY_MEDIA_BROWSE_LAYOUT, MediaBrowseLayout.GRID.storageValue)
        ),
        themeId = getInt(KEY_THEME_ID, 0),
        language = getString(KEY_LANGUAGE, ""),
        hideAdultContent = getBoolean(KEY_HIDE_ADULT_CONTENT, false)
    )

    private companion object {
        private const val KEY_AUTO_PLAY_FEATURED_TRAILERS = "settings.auto_play_featured_trailers"
        private const val KEY_SHOW_CONTINUE_WATCHING = "settings.show_continue_watching"
        private const val KEY_SHOW_LATEST_CONTENT = "settings.show_latest_content"
        private const val KEY_SHOW_SPORTS_BANNER = "settings.show_sports_banner"
        private const val KEY_MEDIA_BROWSE_LAYOUT = "settings.media_browse_layout"
        private const val KEY_THEME_ID = "settings.theme_id"
        private const val KEY_LANGUAGE = "settings.language"
        private const val KEY_HIDE_ADULT_CONTENT = "settings.hide_adult_content"
        private const val KEY_LAST_LIVE_CATEGORY = "settings.last_live_category_id"
        private const val INVALID_CATEGORY_ID = -1

        // Only these keys rebuild settingsState. A new AppSettings field needs its key here, or
        // writes made outside this class won't reach observers.
        private val trackedKeys = setOf(
            KEY_AUTO_PLAY_FEATURED_TRAILERS,
            KEY_SHOW_CONTINUE_WATCHING,
            KEY_SHOW_LATEST_CONTENT,
            KEY_SHOW_SPORTS_BANNER,
            KEY_MEDIA_BROWSE_LAYOUT,
            KEY_THEME_ID,
            KEY_LANGUAGE,
            KEY_HIDE_ADULT_CONTENT
        )
    }
}
