/*
 * Watch-history kind string constants, exposed to Java callers as WatchHistoryRepositoryKt.
 */
@file:JvmName("WatchHistoryRepositoryKt")

package com.zalledor.viplayer.domain.repository

const val WATCH_HISTORY_KIND_MOVIE = "movie"

const val WATCH_HISTORY_KIND_EPISODE = "episode"
