/*
 * Fixed lowercase string constants naming the movie, series and live content kinds.
 */
package com.zalledor.viplayer.domain.model

/** Content kinds used as preference keys. */
object PreferenceKind {
    const val MOVIE = "movie"
    const val SERIES = "series"
    const val LIVE = "live"
}
