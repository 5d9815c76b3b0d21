/*
 * Orders seasons by ascending season number, so season 1 comes before season 2, and nulls come
 * first.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SeasonWithEpisodes

internal class SeasonNumberComparator : Comparator<SeasonWithEpisodes> {
    override fun compare(a: SeasonWithEpisodes, b: SeasonWithEpisodes): Int =
        compareValues(a.season.seasonNumber, b.season.seasonNumber)
}
