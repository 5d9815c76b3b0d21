package com.zalledor.viplayer.cast

/** A device the app can reach over the local network. */
data class LanDevice(
    val id: String,
    val name: String,
    val host: String,
    val port: Int,
    val isOnline: Boolean = true,
)
