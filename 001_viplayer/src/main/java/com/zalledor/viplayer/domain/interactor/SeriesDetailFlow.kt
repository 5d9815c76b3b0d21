/*
 * Wraps a flow of series rows so that each collection re-collects the source and maps every row
 * into a SerieDetailModel through SeriesDetailCollector, sharing the given interactor.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SeriesDetailFlow(
    private val source: Flow<SerieWithSeasons>,
    private val interactor: ChannelInteractor
) : Flow<SerieDetailModel> {
    override suspend fun collect(collector: FlowCollector<SerieDetailModel>) {
        source.collect(SeriesDetailCollector(collector, interactor))
    }
}
