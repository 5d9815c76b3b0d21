/*
 * Watchlist kind string constants, exposed to Java callers as WatchlistRepositoryKt.
 */
@file:JvmName("WatchlistRepositoryKt")

package com.zalledor.viplayer.domain.repository

const val WATCHLIST_KIND_MOVIE = "movie"

const val WATCHLIST_KIND_SERIES = "series"
