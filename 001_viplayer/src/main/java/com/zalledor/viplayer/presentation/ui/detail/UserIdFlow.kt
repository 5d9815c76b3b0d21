/*
 * Maps a stream of nullable users to their ids. Each collection of this flow collects the upstream
 * once, through a collector that forwards only the id.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.data.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserIdFlow(
    private val upstream: Flow<UserEntity?>,
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(UserIdCollector(downstream = collector))
    }
}

private class UserIdCollector(
    private val downstream: FlowCollector<Int?>,
) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        // A null user is emitted as a null id rather than skipped, so every upstream value reaches
        // downstream.
        downstream.emit(value?.id)
    }
}
