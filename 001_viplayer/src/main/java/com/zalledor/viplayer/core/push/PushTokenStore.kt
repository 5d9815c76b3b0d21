/*
 * Storage contract for the single latest push token; current may return null.
 */
package com.zalledor.viplayer.core.push

/** Persists the most recently obtained [PushToken]. */
interface PushTokenStore {
    fun current(): PushToken?

    fun save(token: PushToken)

    fun clear()
}
