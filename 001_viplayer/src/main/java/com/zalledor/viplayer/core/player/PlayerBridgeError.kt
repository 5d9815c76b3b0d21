/*
 * These are plain Int constants 0 to 4, so a bridge passes them as the kind argument of onError.
 */
package com.zalledor.viplayer.core.player

/**
 * Error kinds a [PlayerBridge] reports through [PlayerBridgeListener.onError].
 */
object PlayerBridgeError {
    const val COULD_NOT_OPEN = 0
    const val NETWORK = 1
    const val UNSUPPORTED_FORMAT = 2
    const val DECODER = 3
    const val UNKNOWN = 4
}
