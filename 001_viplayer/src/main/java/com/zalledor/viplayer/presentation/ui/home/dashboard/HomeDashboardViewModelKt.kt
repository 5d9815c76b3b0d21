/*
 * Declares constants that, being private and top-level, are visible only within this file.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

private const val SportsSkeletonMinVisibleMs = 450L

private const val ChannelWaitIntervalMs = 10_000L

private const val ChannelWaitMaxAttempts = 30
