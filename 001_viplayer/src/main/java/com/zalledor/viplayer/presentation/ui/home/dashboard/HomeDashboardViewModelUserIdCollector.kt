/*
 * Adapts a collector of ids to accept user entities, emitting each user's id, or null whenever the
 * user itself is null.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.data.local.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

internal class HomeDashboardViewModelUserIdCollector(
    private val downstream: FlowCollector<Int?>,
) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        downstream.emit(value?.id)
    }
}
