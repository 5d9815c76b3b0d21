/*
 * Per-profile reactions to streams. observe streams the full list, refresh reloads it, reactionFor
 * looks up one entry by kind and stream id, and setReaction writes or clears a single entry.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.domain.model.Reaction
import com.zalledor.viplayer.domain.model.ReactionValue
import kotlinx.coroutines.flow.Flow

interface ReactionRepository {
    /** Live list of reactions for [profileId]. */
    fun observe(profileId: Int): Flow<List<Reaction>>

    /** Refreshes the reactions of [profileId]. */
    suspend fun refresh(profileId: Int): Boolean

    suspend fun reactionFor(profileId: Int, kind: String, streamId: Int): Reaction?

    /**
     * Set (or clear with `null`) a reaction.
     */
    suspend fun setReaction(
        profileId: Int,
        kind: String,
        streamId: Int,
        value: ReactionValue?,
        title: String? = null,
        poster: String? = null,
    ): Boolean
}
