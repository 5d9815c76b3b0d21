/*
 * Forwards each user downstream as its id, so a null user becomes a null id instead of being
 * dropped.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.data.local.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileIdCollector(
    private val downstream: FlowCollector<Int?>,
) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) = downstream.emit(value?.id)
}
