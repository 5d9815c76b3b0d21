/*
 * Holds private timing and count constants in milliseconds, seconds and samples, visible only
 * within this file.
 */
package com.zalledor.viplayer.presentation.ui.player

private const val PLAYBACK_RESTART_THRESHOLD_MS = 1_000L
private const val NEXT_EPISODE_END_WINDOW_MS = 10_000L
private const val NEXT_EPISODE_COUNTDOWN_SECONDS = 10
private const val NEXT_EPISODE_LEARNED_SAMPLE_COUNT = 3
