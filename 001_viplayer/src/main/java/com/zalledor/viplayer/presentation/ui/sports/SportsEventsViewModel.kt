/*
 * Private timing limits for channel waits: 10,000 ms between tries, at most 30 tries.
 */
package com.zalledor.viplayer.presentation.ui.sports

private const val ChannelWaitIntervalMs = 10_000L
private const val ChannelWaitMaxAttempts = 30 // ~= 5 minutes in total.
