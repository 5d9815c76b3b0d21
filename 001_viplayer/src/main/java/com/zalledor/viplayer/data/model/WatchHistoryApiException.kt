package com.zalledor.viplayer.data.model

/**
 * Failed watch-history request; carries the HTTP [status] so the caller can defer on 401/429
 * and count other failures.
 */
class WatchHistoryApiException(val status: Int, message: String) : Exception(message)
