/*
 * Builds VideoPlayer instances of one engine. Each engine (FFmpeg, VLC, mpv, Mediamp) has its own
 * factory; DesktopModules binds the one the platform and -Dviplayer.engine select, and PipState
 * uses it for the second picture-in-picture player.
 */
package com.zalledor.viplayer.core.player

/** Creates a fresh [VideoPlayer] of one engine on each call. */
interface VideoPlayerFactory {
    /**
     * Returns a new, unconfigured player. [preferSeekableMkvExtractor] asks for an extractor that
     * can seek in Matroska files, for engines that offer a choice.
     */
    fun create(preferSeekableMkvExtractor: Boolean): VideoPlayer
}
