/*
 * Polling the video surface every 25 ms for up to 5,000 ms allows 200 checks.
 */
package com.zalledor.viplayer.core.player.vlc

// How long to wait for the video surface, and how often to poll for it.
private const val SURFACE_WAIT_MS = 5_000L
private const val SURFACE_POLL_MS = 25L
