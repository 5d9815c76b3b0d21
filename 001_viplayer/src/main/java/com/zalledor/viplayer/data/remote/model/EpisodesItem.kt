/*
 * One episode of a season in an Xtream get_series_info answer, and the file name its stream is
 * played under.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EpisodesItem(
    val id: Int? = null,
    @SerialName("episode_num") val episodeNum: Int? = null,
    val title: String? = null,
    @SerialName("container_extension") val containerExtension: String? = null,
    val info: EpisodeInfo? = null
) {
    /**
     * The stream file name, id plus extension: the episode's own extension, else [extension]
     * (the series'), e.g. id 7 with "mkv" gives "7.mkv"; with neither, the bare id.
     */
    fun getStream(extension: String?): String {
        val ext = containerExtension ?: extension
        return "$id${if (ext == null) "" else ".$ext"}"
    }
}
