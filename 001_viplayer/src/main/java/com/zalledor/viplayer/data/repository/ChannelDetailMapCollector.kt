/*
 * Passes on series records from a source flow as detail models, and only when a record is present
 * and maps to a result.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.DetailModel
import kotlinx.coroutines.flow.FlowCollector

internal class ChannelDetailMapCollector(
    private val downstream: FlowCollector<DetailModel>,
    private val repository: ChannelRepositoryImpl,
) : FlowCollector<SerieWithSeasons?> {
    override suspend fun emit(value: SerieWithSeasons?) {
        // A null record emits nothing, and the downstream collector waits for the next value.
        val detail = value ?: return
        // If the repository's mapping returns null, the value is dropped instead of being sent on
        // as null.
        val transformed = repository.mapChannelDetail(detail) ?: return
        downstream.emit(transformed)
    }
}
