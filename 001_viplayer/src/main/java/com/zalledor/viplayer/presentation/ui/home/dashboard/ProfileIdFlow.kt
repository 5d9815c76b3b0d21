/*
 * Turns a flow of nullable users into a flow of their ids, starting a fresh collection of the
 * source on each collect.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.data.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileIdFlow(private val source: Flow<UserEntity?>) : Flow<Int?> {
    /**
     * ProfileIdCollector maps each user to its id on the way through.
     */
    override suspend fun collect(collector: FlowCollector<Int?>) =
        source.collect(ProfileIdCollector(collector))
}
