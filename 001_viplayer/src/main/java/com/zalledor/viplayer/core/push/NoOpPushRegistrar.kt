/*
 * Stands in for a push SDK: registration reports Unsupported with a fixed reason, topic calls do
 * nothing, and subscribedTopics is always empty. This lets callers run the same path on every
 * platform.
 */
package com.zalledor.viplayer.core.push

/**
 * Default registrar for platforms without a real push SDK wired. Every call
 * reports `Unsupported` or does nothing and never throws, so app code can depend
 * on [PushRegistrar] unconditionally.
 */
object NoOpPushRegistrar : PushRegistrar {
    override suspend fun registerDevice(): PushRegistration =
        PushRegistration.Unsupported("push is not implemented on this platform")

    override suspend fun subscribe(topic: String) { /* no-op: no push SDK on this platform */ }

    override suspend fun unsubscribe(topic: String) { /* no-op: no push SDK on this platform */ }

    override fun subscribedTopics(): Set<String> = emptySet()
}
