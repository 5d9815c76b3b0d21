/*
 * Satisfies ReactionRepository with fixed answers: observers get one empty list and then complete,
 * and every refresh, lookup or write reports absence or failure without touching any store.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.Reaction
import com.zalledor.viplayer.domain.model.ReactionValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** No-op. Empty lists; everything is inert. */
object NoOpReactionRepository : ReactionRepository {
    override fun observe(profileId: Int): Flow<List<Reaction>> = flowOf(emptyList())
    override suspend fun refresh(profileId: Int): Boolean = false
    /**
     * Always null, so callers never see a reaction for any profile, kind or stream.
     */
    override suspend fun reactionFor(profileId: Int, kind: String, streamId: Int): Reaction? = null
    override suspend fun setReaction(
        profileId: Int,
        kind: String,
        streamId: Int,
        value: ReactionValue?,
        title: String?,
        poster: String?,
    ): Boolean = false
}
