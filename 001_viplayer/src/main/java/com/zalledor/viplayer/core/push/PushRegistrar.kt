/*
 * Describes what shared code needs from a push SDK: fetching the device token as a
 * PushRegistration, reacting to token refreshes, and managing topic subscriptions. Implementations
 * own any token or topic state, and NoOpPushRegistrar serves where no SDK exists.
 */
package com.zalledor.viplayer.core.push

/** Abstraction over the platform push SDK so `commonMain` feeds never touch one directly. */
public interface PushRegistrar {
    /**
     * Obtain (or re-obtain) the device's current push device token. Returns the
     * outcome so a caller can branch on Registered / Unsupported / Failed.
     */
    public suspend fun registerDevice(): PushRegistration

    /**
     * Called when the underlying SDK reports a refreshed token. Default impl re-runs
     * [registerDevice] and ignores its result; override only if an impl wants to
     * skip the redundant fetch and use the just-delivered value directly.
     */
    public suspend fun onTokenRefreshed(token: String) {
        // The delivered token is not used here. The registration outcome, including a Failed
        // result, is discarded, so onTokenRefreshed returns Unit whatever happens.
        registerDevice()
    }

    /**
     * Subscribe this device to a push topic. Implementations should be
     * idempotent — re-subscribing to an already-subscribed topic is a no-op.
     * No-op on a platform without a push SDK.
     *
     * @param topic The push topic name to subscribe to.
     */
    public suspend fun subscribe(topic: String)

    /**
     * Unsubscribe this device from a push topic. Implementations should be
     * idempotent — unsubscribing from a never-subscribed topic is a no-op.
     * No-op on a platform without a push SDK.
     *
     * @param topic The push topic name to unsubscribe from.
     */
    public suspend fun unsubscribe(topic: String)

    /**
     * The topics this device is currently subscribed to. Returns an empty set when
     * nothing has been subscribed, or on a platform without a push SDK.
     */
    public fun subscribedTopics(): Set<String>
}
