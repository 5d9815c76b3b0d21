/*
 * Joins the two lists for the featured section, and returns an empty list when either input is
 * empty.
 */
package com.zalledor.viplayer.data.datasource

import com.zalledor.viplayer.data.local.view.SerieWithSeasons

suspend fun mergeFeaturedSeries(
    series: List<SerieWithSeasons>,
    vod: List<SerieWithSeasons>
): List<SerieWithSeasons> {
    val allMedia = mutableListOf<SerieWithSeasons>()
    // Only combine when both sources have content; otherwise nothing is featured
    if (series.isNotEmpty() && vod.isNotEmpty()) {
        // VOD entries come first, then series.
        allMedia.addAll(vod)
        allMedia.addAll(series)
    }
    return allMedia
}
