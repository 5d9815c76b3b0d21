/*
 * Orders episodes by ascending episode number, so episodes 3, 1, 2 sort to 1, 2, 3.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.EpisodeEntity

internal class EpisodeNumberComparator : Comparator<EpisodeEntity> {
    override fun compare(a: EpisodeEntity, b: EpisodeEntity): Int =
        compareValues(a.episodeNumber, b.episodeNumber)
}
