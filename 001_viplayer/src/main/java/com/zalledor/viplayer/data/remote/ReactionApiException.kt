package com.zalledor.viplayer.data.remote

/**
 * Failed reaction request; carries the HTTP [statusCode] so the caller can show a
 * matching error message.
 */
class ReactionApiException(val statusCode: Int, message: String) : Exception(message)
