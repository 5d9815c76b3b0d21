/*
 * Turns a stream of selected users into home data. A null user is passed downstream as null, and
 * any other user starts a playlist sync whose progress values are emitted downstream.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.model.HomeDataModel

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshDataCollector(
    private val collector: FlowCollector<HomeDataModel?>,
    private val repository: HomeRepository,
    private val force: Boolean,
) : FlowCollector<UserEntity?> {
    override suspend fun emit(value: UserEntity?) {
        val user = value
        // A null user yields one null emission, and the repository is never called.
        if (user == null) {
            collector.emit(null)
        } else {
            // Forward every sync progress update to the downstream collector
            repository.syncPlaylistForUser(user, force) { progress ->
                collector.emit(progress)
            }
        }
    }
}
