/*
 * Immutable detail data for a live channel that implements DetailModel, with defaults for the
 * movie-style fields so that only the name, cover, ids and link are required.
 */
package com.zalledor.viplayer.presentation.model

data class LiveDetailModel(
    override val name: String,
    override val cover: String,
    override val channelId: Int,
    override val streamId: Int,
    override val link: String,
    override val backdropPath: List<String> = emptyList(),
    override val rating: String = "0.0",
    override val cast: String = "",
    override val director: String = "",
    override val genre: String = "",
    override val description: String = "",
    override val releaseDate: String = "",
    override val youtubeTrailer: String = "",
    override val episodeRunTime: String = "",
    override val progress:Double = 0.0,
    override val currentTime:Long = 0L,
    val epgs:List<EpgProgram> = emptyList(),
    val isSelected:Boolean = false
): DetailModel {
    /**
     * Returns a fixed constant that does not depend on progress or currentTime.
     */
    override val duration: Long get() = DURATION_LIVE_SENTINEL_MS
}
