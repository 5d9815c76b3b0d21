/*
 * Shared shape of live, movie and series details, with helpers that choose the title, description,
 * cover and resume time. Series use the current episode's fields once its progress is above zero
 * and the series fields otherwise; movies add the original name when it differs.
 */
package com.zalledor.viplayer.presentation.model

import androidx.compose.runtime.Stable
import com.zalledor.viplayer.util.extensions.toSafeImageUrl

@Stable
sealed interface DetailModel{
    val channelId: Int
    val streamId: Int
    val name: String
    val cover: String
    val backdropPath: List<String>
    val rating: String
    val cast: String
    val director: String
    val genre: String
    val description: String
    val releaseDate: String
    val youtubeTrailer: String
    val episodeRunTime: String
    val link: String

    val progress: Double
    val currentTime: Long
    val duration: Long

    /**
     * A detail counts as filled in only when its name has non-blank text.
     */
    fun hasSubstance(): Boolean = name.isNotBlank()

    fun getTitle(): String {
        return when(this) {
            is LiveDetailModel -> this.name
            is MovieDetailModel -> if(this.name != this.originalName) "${this.name} (${this.originalName})" else this.name
            is SerieDetailModel -> this.currentEpisode?.title ?: this.name
        }
    }

    fun getDescriptionDetail(): String {
        return when (this) {
            is SerieDetailModel -> this.currentEpisode?.takeIf { it.progress > 0 }?.let {
                // An empty episode description falls back to the series description.
                it.description?.takeIf { desc -> desc.isNotEmpty() }
            } ?: this.description
            else -> this.description
        }
    }

    fun getCoverImage(): String? {
        return when (this) {
            is SerieDetailModel -> {
                // Empty episode covers are skipped for the first backdrop, then the main cover.
                val imagePath = this.currentEpisode?.takeIf { it.progress > 0 }?.let {
                    it.cover?.takeIf { cover -> cover.isNotEmpty() }
                } ?: this.backdropPath.firstOrNull() ?: this.cover
                imagePath.toSafeImageUrl()
            }
            else -> {
                val imagePath = this.backdropPath.firstOrNull() ?: this.cover
                imagePath.toSafeImageUrl()
            }
        }
    }

    /**
     * Series resume from the current episode's progress, or from currentTime when there is no
     * current episode.
     */
    fun getCurrentPlayerTime(): Long {
        return when (this) {
            is SerieDetailModel -> this.currentEpisode?.progress ?: this.currentTime
            else -> this.currentTime
        }
    }

}
