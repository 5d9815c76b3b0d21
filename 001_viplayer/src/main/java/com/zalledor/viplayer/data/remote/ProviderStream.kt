/*
 * Declares the three stream kinds, each carrying the path prefix that direct stream URLs place
 * before credentials.
 */
package com.zalledor.viplayer.data.remote

/**
 * Stream-URL kind for Xtream-style providers. Drives the URL path prefix in direct mode:
 * live -> none, movie -> `movie/`, series -> `series/`.
 */
enum class ProviderStream(val pathPrefix: String) {
    LIVE(""), MOVIE("movie/"), SERIES("series/")
}
