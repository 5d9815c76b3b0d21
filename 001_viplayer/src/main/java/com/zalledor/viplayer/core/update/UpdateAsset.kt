package com.zalledor.viplayer.core.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One downloadable update artifact. */
@Serializable
data class UpdateAsset(
    val url: String,
    val sha256: String,
    val size: Long = 0,
    @SerialName("file") val fileName: String? = null,
)
