/*
 * Keeps per-profile preferences in a local DAO and mirrors them to a remote API, storing sort
 * modes and hidden-category sets as string values under keys built from a list kind. Reads are
 * flows from the local store, so observers see each local write before the server answers. Setters
 * write locally first, then call the API and return whether it succeeded; cancellation is rethrown
 * rather than reported as false. refresh rebuilds local rows from the server list, then puts local
 * list-preference rows back on top.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.dao.PreferenceDao
import com.zalledor.viplayer.data.local.entity.PreferenceEntity
import com.zalledor.viplayer.data.remote.PreferenceApiService
import com.zalledor.viplayer.domain.model.ListSortMode
import com.zalledor.viplayer.domain.model.encodeHiddenCategories
import com.zalledor.viplayer.domain.model.hiddenCategoriesPreferenceKey
import com.zalledor.viplayer.domain.model.parseHiddenCategories
import com.zalledor.viplayer.domain.model.sortPreferenceKey
import com.zalledor.viplayer.domain.repository.PreferencesRepository
import java.util.concurrent.CancellationException
import kotlin.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PreferencesRepositoryImpl(
    private val dao: PreferenceDao,
    private val api: PreferenceApiService,
) : PreferencesRepository {

    /**
     * A missing row reaches fromWire as null.
     */
    override fun observeSortMode(profileId: Int, kind: String): Flow<ListSortMode> =
        dao.observeOne(profileId, sortPreferenceKey(kind)).map { ListSortMode.fromWire(it?.prefValue) }

    override suspend fun setSortMode(profileId: Int, kind: String, mode: ListSortMode): Boolean {
        val key = sortPreferenceKey(kind)
        val previous = dao.get(profileId, key)
        dao.upsert(row(profileId, key, mode.wireValue))
        return try {
            api.set(profileId, key, mode.wireValue)
            // Rewritten after the API call, which gives the row a fresh timestamp through row.
            dao.upsert(row(profileId, key, mode.wireValue))
            true
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            false
        }
    }

    override fun observeHiddenCategories(profileId: Int, kind: String): Flow<Set<Int>> =
        dao.observeOne(profileId, hiddenCategoriesPreferenceKey(kind))
            .map { parseHiddenCategories(it?.prefValue) }

    override suspend fun setCategoryHidden(
        profileId: Int,
        kind: String,
        categoryId: Int,
        hidden: Boolean,
    ): Boolean {
        // Non-positive ids are ignored and still reported as success.
        if (categoryId <= 0) return true
        val key = hiddenCategoriesPreferenceKey(kind)
        val previous = dao.get(profileId, key)
        val current = parseHiddenCategories(previous?.prefValue)
        val updated = if (hidden) current + categoryId else current - categoryId
        // Hiding an already hidden id, say 5 in {5, 7}, leaves the set equal and returns true with
        // no write or network call.
        if (updated == current) return true
        val wire = encodeHiddenCategories(updated)
        dao.upsert(row(profileId, key, wire))
        return try {
            val confirmed = api.set(profileId, key, wire)
            // Stores the value the server sent back, which may differ from the one sent.
            dao.upsert(row(profileId, key, confirmed.value))
            true
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            false
        }
    }

    override suspend fun clearHiddenCategories(profileId: Int, kind: String): Boolean {
        val key = hiddenCategoriesPreferenceKey(kind)
        val previous = dao.get(profileId, key)
        dao.upsert(row(profileId, key, ""))
        return try {
            api.set(profileId, key, "")
            true
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Roll back the optimistic local change
            if (previous != null) dao.upsert(previous) else dao.deleteOne(profileId, key)
            false
        }
    }

    override suspend fun refresh(profileId: Int): Boolean {
        return try {
            val server = api.list(profileId).preferences
            // Captured before deleteAll so that timestamps and list preferences survive the wipe.
            val local = dao.getAll(profileId).associateBy { it.prefKey }
            dao.deleteAll(profileId)
            dao.upsertAll(server.map { (key, value) ->
                val existing = local[key]?.takeIf { it.prefValue == value }
                row(profileId, key, value, updatedAtMillis = existing?.updatedAtMillis)
            })
            // Local list preferences take precedence over the server copy
            dao.upsertAll(
                local.values.filter {
                    // Rows with these prefixes overwrite whatever the server returned for the same
                    // key.
                    it.prefKey.startsWith("hidden_categories.") || it.prefKey.startsWith("sort.")
                },
            )
            true
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Stamps the current epoch milliseconds unless a timestamp is passed in.
     */
    private fun row(
        profileId: Int,
        key: String,
        value: String,
        updatedAtMillis: Long? = null,
    ) = PreferenceEntity(
        profileId = profileId,
        prefKey = key,
        prefValue = value,
        updatedAtMillis = updatedAtMillis ?: Clock.System.now().toEpochMilliseconds(),
    )
}
