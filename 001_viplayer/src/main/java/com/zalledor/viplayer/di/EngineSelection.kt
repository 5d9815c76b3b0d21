/*
 * Maps a requested engine name, ignoring case, to an engine, and falls back to FFMPEG whenever the
 * requested engine is unavailable or unsupported here.
 */
package com.zalledor.viplayer.di

/**
 * Pure resolution of which playback engine to use from a requested name and environment.
 */
fun selectEngine(
    requestedEngine: String,
    isWindows: Boolean,
    isMacArm: Boolean,
    mpvAvailable: Boolean,
    vlcAvailable: Boolean,
): Engine = when (requestedEngine.lowercase()) {
    "mpv" -> if (mpvAvailable) Engine.MPV else Engine.FFMPEG
    "vlc" -> if (vlcAvailable) Engine.VLC else Engine.FFMPEG
    "ffmpeg" -> Engine.FFMPEG
    "mediamp" -> if (isWindows || isMacArm) Engine.MEDIAMP else Engine.FFMPEG
    else -> when {
        // For unrecognised names, MEDIAMP is preferred when isWindows or isMacArm holds, then MPV.
        isWindows || isMacArm -> Engine.MEDIAMP
        mpvAvailable -> Engine.MPV
        else -> Engine.FFMPEG
    }
}
