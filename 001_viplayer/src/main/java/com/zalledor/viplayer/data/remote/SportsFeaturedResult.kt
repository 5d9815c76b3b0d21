package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.remote.model.SportsFeaturedDto

/**
 * The parsed body **plus** the ETag the server stamped on it (null if it didn't send one).
 */
data class SportsFeaturedResult(
    val body: SportsFeaturedDto?,
    val etag: String?,
)
