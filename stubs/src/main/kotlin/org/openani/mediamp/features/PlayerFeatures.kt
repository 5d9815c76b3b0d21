/*
 * Replacement for part of the library org.openani.mediamp (mediamp-api), which no registry here
 * serves. Written from the project's callers (core/player/mediamp), with only the members they use:
 * the optional features a player offers, looked up by key, and the three features the callers use
 * (track metadata, playback speed, volume). Speed and volume hold the value set; applying them to
 * sound and picture is the native player's part.
 */
package org.openani.mediamp.features

import org.openani.mediamp.metadata.AudioTrack
import org.openani.mediamp.metadata.SubtitleTrack
import org.openani.mediamp.metadata.TrackGroup

/**
 * An optional feature of a player.
 */
interface Feature

/**
 * The key that looks up the feature [F] in [PlayerFeatures].
 */
interface FeatureKey<F : Feature>

/**
 * The features a player offers, by key.
 */
class PlayerFeatures(private val features: Map<FeatureKey<*>, Feature>) {
    /**
     * Returns the feature registered under [key], or null if the player does not offer it.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <F : Feature> get(key: FeatureKey<F>): F? = features[key] as F?
}

/**
 * The audio and subtitle tracks of the current media.
 */
class MediaMetadata(
    val audioTracks: TrackGroup<AudioTrack>,
    val subtitleTracks: TrackGroup<SubtitleTrack>,
) : Feature {
    /** The key of this feature. */
    companion object Key : FeatureKey<MediaMetadata>
}

/**
 * The playback speed, 1 being the original speed.
 */
class PlaybackSpeed : Feature {
    /** The speed last set. */
    var value: Float = 1f
        private set

    /**
     * Sets the playback speed to [speed].
     */
    fun set(speed: Float) {
        value = speed
    }

    /** The key of this feature. */
    companion object Key : FeatureKey<PlaybackSpeed>
}

/**
 * The output volume, from 0 to 1 (the original level).
 */
class AudioLevelController : Feature {
    /** The volume last set. */
    var volume: Float = 1f
        private set

    /**
     * Sets the volume to [volume], kept within 0 to 1.
     */
    fun setVolume(volume: Float) {
        this.volume = volume.coerceIn(0f, 1f)
    }

    /** The key of this feature. */
    companion object Key : FeatureKey<AudioLevelController>
}
