package com.zalledor.viplayer.data.remote

/**
 * Failed watchlist request; carries the HTTP [statusCode] so the caller can show a
 * matching error message.
 */
class WatchlistApiException(val statusCode: Int, message: String) : Exception(message)
