package com.zalledor.viplayer.data.remote

/** Raised when a request reports an HTTP error. Carries the status code. */
class SportsApiException(
    val statusCode: Int,
    message: String,
) : RuntimeException("$message (HTTP $statusCode)")
