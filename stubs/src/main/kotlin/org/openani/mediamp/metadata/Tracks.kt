/*
 * Replacement for part of the library org.openani.mediamp (mediamp-api), which no registry here
 * serves. Written from the project's callers (core/player/mediamp), with only the members they use:
 * audio and subtitle tracks, their labels, a group of tracks with one selected, and the media
 * properties.
 */
package org.openani.mediamp.metadata

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A label of a track, such as a title, in [language] when known.
 */
class TrackLabel(val language: String?, val value: String)

/**
 * An audio track of the media.
 */
class AudioTrack(val id: String, val name: String?, val labels: List<TrackLabel>)

/**
 * A subtitle track of the media.
 */
class SubtitleTrack(val id: String, val language: String?, val labels: List<TrackLabel>)

/**
 * The tracks of one kind that the media offers, and the one selected (null: none).
 */
class TrackGroup<T>(initialCandidates: List<T> = emptyList()) {
    private val _candidates = MutableStateFlow(initialCandidates)

    /** The tracks offered. */
    val candidates: StateFlow<List<T>> = _candidates.asStateFlow()

    private val _selected = MutableStateFlow<T?>(null)

    /** The selected track, or null when none is. */
    val selected: StateFlow<T?> = _selected.asStateFlow()

    /**
     * Selects [track], or none when it is null. Returns false, selecting nothing, when [track] is
     * not one of the candidates.
     */
    fun select(track: T?): Boolean {
        if (track != null && track !in _candidates.value) return false
        _selected.value = track
        return true
    }
}

/**
 * Properties of the open media: its length in milliseconds, null when unknown (live streams).
 */
class MediaProperties(val durationMillis: Long?)
