/*
 * Positions one guide programme by its start and end times.
 */
package com.zalledor.viplayer.presentation.model

/** A programme placed on the guide grid. */
data class GuideProgramModel(
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val description: String? = null,
) {
    /**
     * Never below 1, even for empty or inverted spans.
     */
    val duration: Long get() = (endTime - startTime).coerceAtLeast(1)
    /**
     * Start inclusive, end exclusive.
     */
    fun isAiringAt(time: Long): Boolean = time >= startTime && time < endTime
}
