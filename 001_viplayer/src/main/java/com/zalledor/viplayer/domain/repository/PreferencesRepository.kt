/*
 * Declares per-profile, per-kind list preferences: a sort mode and a set of hidden category ids.
 * Each is observable as a Flow and changed by suspend setters that return a Boolean result.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.ListSortMode
import kotlinx.coroutines.flow.Flow

interface PreferencesRepository {
    fun observeSortMode(profileId: Int, kind: String): Flow<ListSortMode>
    suspend fun setSortMode(profileId: Int, kind: String, mode: ListSortMode): Boolean

    fun observeHiddenCategories(profileId: Int, kind: String): Flow<Set<Int>>
    suspend fun setCategoryHidden(
        profileId: Int,
        kind: String,
        categoryId: Int,
        hidden: Boolean,
    ): Boolean
    suspend fun clearHiddenCategories(profileId: Int, kind: String): Boolean

    /** Refreshes the preferences of [profileId]. */
    suspend fun refresh(profileId: Int): Boolean
}
