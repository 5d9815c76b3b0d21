/*
 * Maps a flow of nullable users to a flow of their ids. Every collect call starts a fresh
 * collection of the source and wraps the downstream collector in the id collector.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.data.local.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

internal class HomeDashboardViewModelUserIdFlow(
    private val sourceFlow: kotlinx.coroutines.flow.Flow<UserEntity?>,
) : kotlinx.coroutines.flow.Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        sourceFlow.collect(
            collector = HomeDashboardViewModelUserIdCollector(
                downstream = collector,
            )
        )
    }
}
