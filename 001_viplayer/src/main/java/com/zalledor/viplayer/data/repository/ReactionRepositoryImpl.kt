/*
 * Keeps each profile's stream reactions in a local DAO and syncs them with a remote service.
 * observe streams local rows, and refresh replaces them with the server's list. setReaction writes
 * locally first, then calls the server, and then either stores the echoed row or restores the
 * earlier state. Rows whose reaction string fromWire cannot parse are skipped on every read and
 * import.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.dao.ReactionDao
import com.zalledor.viplayer.data.local.entity.ReactionEntity
import com.zalledor.viplayer.data.model.ReactionItemDto
import com.zalledor.viplayer.data.remote.ReactionApiService
import com.zalledor.viplayer.domain.model.Reaction
import com.zalledor.viplayer.domain.model.ReactionValue
import com.zalledor.viplayer.domain.repository.ReactionRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Offline-first implementation backed by the reaction API. Reads come from
 * the local DAO; rate/clear optimistically update the local store, then push
 * to the backend and reconcile with the server-echoed row. A failed network
 * call rolls the optimistic change back.
 */
class ReactionRepositoryImpl(
    private val dao: ReactionDao,
    private val api: ReactionApiService,
) : ReactionRepository {

    override fun observe(profileId: Int): Flow<List<Reaction>> =
        dao.observe(profileId).map { rows -> rows.mapNotNull { it.toReaction() } }

    /**
     * Any failure except cancellation returns false, and cancellation is rethrown so the coroutine
     * still stops. Local rows change only if the list call succeeds.
     */
    override suspend fun refresh(profileId: Int): Boolean = try {
        val page = api.list(profileId)
        // Items with unrecognized reaction values are dropped, so replaceAll removes them locally.
        dao.replaceAll(profileId, page.items.mapNotNull { it.toEntity(profileId) })
        true
    } catch (ce: CancellationException) {
        throw ce
    } catch (_: Exception) {
        false
    }

    override suspend fun reactionFor(profileId: Int, kind: String, streamId: Int): Reaction? =
        dao.getAll(profileId).firstOrNull { it.kind == kind && it.streamId == streamId }?.toReaction()

    override suspend fun setReaction(
        profileId: Int,
        kind: String,
        streamId: Int,
        value: ReactionValue?,
        title: String?,
        poster: String?,
    ): Boolean {
        // Captured before the optimistic write, this row supplies a missing title and poster, the
        // fallback timestamp and the state to restore on failure.
        val before = dao.getAll(profileId).firstOrNull { it.kind == kind && it.streamId == streamId }

        // Optimistic local update.
        if (value == null) {
            dao.deleteOne(profileId, kind, streamId)
        } else {
            dao.upsert(
                ReactionEntity(
                    profileId = profileId,
                    kind = kind,
                    streamId = streamId,
                    reaction = value.wire,
                    title = title ?: before?.title,
                    poster = poster ?: before?.poster,
                    updatedAtMillis = Reaction.nowMillis(),
                ),
            )
        }

        return try {
            if (value != null) {
                val echoed = api.set(profileId, kind, streamId, value.wire, title, poster)
                // If the echoed updatedAt does not parse to a positive value, the previous row's
                // time is used, or 0 when there was none. A null result leaves the optimistic row
                // in place.
                val reconciled = echoed.toEntity(profileId, before?.updatedAtMillis ?: 0)
                if (reconciled != null) dao.upsert(reconciled)
            } else {
                api.clear(profileId, kind, streamId)
            }
            true
        } catch (ce: CancellationException) {
            throw ce
        } catch (_: Exception) {
            // Roll back the optimistic change.
            if (before != null) dao.upsert(before) else dao.deleteOne(profileId, kind, streamId)
            false
        }
    }

    /**
     * Returns null when the stored string is not a known ReactionValue, which is how observe and
     * reactionFor drop such rows.
     */
    fun ReactionEntity.toReaction(): Reaction? = ReactionValue.fromWire(reaction)?.let {
        Reaction(
            kind = kind,
            streamId = streamId,
            value = it,
            title = title,
            poster = poster,
            updatedAtMillis = updatedAtMillis,
        )
    }

    private fun ReactionItemDto.toEntity(
        profileId: Int,
        fallbackUpdatedAtMillis: Long = 0,
    ): ReactionEntity? {
        val value = ReactionValue.fromWire(reaction) ?: return null
        return ReactionEntity(
            profileId = profileId,
            kind = kind,
            streamId = streamId.toInt(),
            reaction = value.wire,
            title = title,
            poster = poster,
            updatedAtMillis = Reaction.parseUpdatedAt(updatedAt).takeIf { it > 0 }
                ?: fallbackUpdatedAtMillis,
        )
    }
}
