/*
 * Implements PreferencesRepository with fixed results and no storage: each observer gets one
 * emission, either PROVIDER sort mode or an empty hidden set, and every write, clear or refresh
 * returns false without changing anything.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.ListSortMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class NoOpPreferencesRepository : PreferencesRepository {
    override fun observeSortMode(profileId: Int, kind: String): Flow<ListSortMode> = flowOf(ListSortMode.PROVIDER)
    override suspend fun setSortMode(profileId: Int, kind: String, mode: ListSortMode): Boolean = false
    override fun observeHiddenCategories(profileId: Int, kind: String): Flow<Set<Int>> = flowOf(emptySet())
    override suspend fun setCategoryHidden(profileId: Int, kind: String, categoryId: Int, hidden: Boolean): Boolean = false
    override suspend fun clearHiddenCategories(profileId: Int, kind: String): Boolean = false
    override suspend fun refresh(profileId: Int): Boolean = false
}
