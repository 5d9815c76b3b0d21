package com.zalledor.viplayer.core.push

/**
 * Persists this device's subscribed push topics.
 */
interface PushTopicStore {
    /** The topics this device has been (or is asked to be) subscribed to. */
    fun topics(): Set<String>

    /** Replaces the stored set. */
    fun setTopics(topics: Set<String>)
}
