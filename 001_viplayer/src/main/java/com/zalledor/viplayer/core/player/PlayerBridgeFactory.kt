/*
 * Because this is a fun interface, a lambda that takes isLive can serve as the factory.
 */
package com.zalledor.viplayer.core.player

/**
 * Creates a [PlayerBridge] for one player lifetime.
 */
fun interface PlayerBridgeFactory {
    fun create(isLive: Boolean): PlayerBridge
}
