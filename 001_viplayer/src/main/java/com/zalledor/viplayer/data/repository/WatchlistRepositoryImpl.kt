/*
 * Keeps each profile's watchlist in step between a local DAO and a remote API. Reads come only
 * from the local store as a Flow, and refresh overwrites a profile's rows with the server list.
 * Add and remove write locally first, then call the server, and undo the local write if that call
 * fails. Each write returns true on server success and false otherwise, except that coroutine
 * cancellation is rethrown.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.dao.WatchlistDao
import com.zalledor.viplayer.data.local.entity.WatchlistEntity
import com.zalledor.viplayer.data.model.WatchlistItemDto
import com.zalledor.viplayer.data.remote.WatchlistApiService
import com.zalledor.viplayer.domain.model.WatchlistItem
import com.zalledor.viplayer.domain.repository.WatchlistRepository

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WatchlistRepositoryImpl(
    private val dao: WatchlistDao,
    private val api: WatchlistApiService,
) : WatchlistRepository {

    /**
     * Maps every list the DAO emits to domain items, so observers see the local writes made by
     * add, remove and refresh.
     */
    override fun observe(profileId: Int): Flow<List<WatchlistItem>> = dao.observe(profileId).map { rows -> rows.map { it.toItem() } }

    override suspend fun refresh(profileId: Int): Boolean = try {
        val page = api.list(profileId)
        dao.replaceAll(profileId, page.items.map { it.toEntity(profileId) })
        true
    } catch (e: CancellationException) {
        // Rethrown so the broad Exception catch below does not swallow coroutine cancellation.
        throw e
    } catch (e: Exception) {
        false
    }

    override suspend fun isSaved(profileId: Int, kind: String, streamId: Int): Boolean =
        dao.isSaved(profileId, kind, streamId)

    override suspend fun add(
        profileId: Int,
        kind: String,
        streamId: Int,
        title: String?,
        poster: String?,
    ): Boolean {
        // Captured before the upsert so a failed server call can restore the exact earlier row,
        // including its original addedAtMillis.
        val previous = dao.getAll(profileId).firstOrNull { it.kind == kind && it.streamId == streamId }
        // Store locally first, then sync with the server
        dao.upsert(
            previous?.copy(title = title, poster = poster)
                ?: WatchlistEntity(
                    profileId = profileId,
                    kind = kind,
                    streamId = streamId,
                    title = title,
                    poster = poster,
                    addedAtMillis = WatchlistItem.nowMillis(),
                ),
        )
        return try {
            val saved = api.save(profileId, kind, streamId, title, poster)
            // The server's row replaces the local one; for a new item the fallback is 0, so a
            // missing server timestamp falls through to the current time.
            dao.upsert(saved.toEntity(profileId, previous?.addedAtMillis ?: 0L))
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Roll back the local change when the server call fails
            if (previous != null) dao.upsert(previous) else dao.deleteOne(profileId, kind, streamId)
            false
        }
    }

    override suspend fun remove(profileId: Int, kind: String, streamId: Int): Boolean {
        // Snapshot taken before deleting; if no row existed, a failed server call has nothing to
        // restore.
        val previous = dao.getAll(profileId).firstOrNull { it.kind == kind && it.streamId == streamId }
        dao.deleteOne(profileId, kind, streamId)
        return try {
            api.remove(profileId, kind, streamId)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Restore the removed row when the server call fails
            if (previous != null) dao.upsert(previous)
            false
        }
    }

    private fun WatchlistEntity.toItem() = WatchlistItem(kind, streamId, title, poster, addedAtMillis)

    private fun WatchlistItemDto.toEntity(
        profileId: Int,
        fallbackMillis: Long = 0,
    ): WatchlistEntity {
        val parsed = WatchlistItem.parseAddedAt(addedAt)
        // A positive parsed server time wins, then a positive fallback, then now: parsed 0 with
        // fallback 500 gives 500.
        val millis = when {
            parsed > 0 -> parsed
            fallbackMillis > 0 -> fallbackMillis
            else -> WatchlistItem.nowMillis()
        }
        return WatchlistEntity(profileId, kind, streamId.toInt(), title, poster, millis)
    }
}
