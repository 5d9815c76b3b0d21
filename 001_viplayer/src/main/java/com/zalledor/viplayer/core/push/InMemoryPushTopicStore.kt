/*
 * Keeps the set of push topics in memory and exposes it two ways: as a one-shot read through
 * topics and as a StateFlow through topicsFlow.
 */
package com.zalledor.viplayer.core.push

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * [PushTopicStore] backed by a private [MutableStateFlow]. Volatile, process-local;
 * suited to unit-testing arbitration logic and to apps that never turn topic
 * management on.
 */
public class InMemoryPushTopicStore(
    initial: Set<String> = emptySet(),
) : PushTopicStore {
    private val state = MutableStateFlow(initial)

    val topicsFlow: StateFlow<Set<String>> = state.asStateFlow()

    override fun topics(): Set<String> = state.value

    override fun setTopics(topics: Set<String>) {
        // The whole set is replaced, not merged. An empty set clears every topic, and setting a
        // set equal to the current one does not re-emit on topicsFlow.
        state.update { topics }
    }
}
