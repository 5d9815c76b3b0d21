/*
 * A NetworkAvailability that never checks the network and always reports online.
 */
package com.zalledor.viplayer.core.ads

/**
 * Network availability that always reports online.
 */
object AssumeOnline : NetworkAvailability {
    override fun isOnline(): Boolean = true
}
