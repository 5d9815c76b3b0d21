package com.zalledor.viplayer.domain.model

/** Authenticated session tokens. */
data class Session(
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
)
