/*
 * Lets a flow builder feed home data by collecting a user source through RefreshDataCollector.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.model.HomeDataModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<HomeDataModel?>.refreshDataTransform(
    source: Flow<UserEntity?>,
    repository: HomeRepository,
    force: Boolean,
) {
    // This suspends until the source completes, and each user value is handled inside collect.
    source.collect(RefreshDataCollector(this, repository, force))
}
