/*
 * Room row for access token, refresh token and token type; id defaults to 0.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SessionEntity(
    @PrimaryKey val id: Int = 0,
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String,
)
