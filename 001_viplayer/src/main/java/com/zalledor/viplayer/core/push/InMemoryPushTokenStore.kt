/*
 * Holds at most one push token in memory: save replaces whatever is there, clear drops it, and
 * current returns the latest value. Nothing survives the process.
 */
package com.zalledor.viplayer.core.push

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [PushTokenStore] backed by a private [MutableStateFlow]. Volatile, process-local;
 * suited to unit-testing dispatch logic and to apps that never turn push on.
 */
public class InMemoryPushTokenStore(
    initial: PushToken? = null,
) : PushTokenStore {
    private val state = MutableStateFlow(initial)

    override fun current(): PushToken? = state.value

    override fun save(token: PushToken) {
        state.value = token
    }

    override fun clear() {
        state.value = null
    }
}
