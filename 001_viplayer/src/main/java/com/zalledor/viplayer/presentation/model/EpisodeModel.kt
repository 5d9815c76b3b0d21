/*
 * Holds one episode's display fields, including watch progress, a completion flag and a link.
 */
package com.zalledor.viplayer.presentation.model

data class EpisodeModel(
    val id: Int,
    val title: String,
    val description: String,
    val cover: String,
    val duration: Int,
    val episodeNumber: Int,
    val isCompleted: Boolean,
    val progress: Long,
    val link: String
)
