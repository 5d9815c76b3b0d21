/*
 * Presents a paged flow of series as a paged flow of channel screen models, doing the conversion
 * per PagingData through a PagedChannelsByCategoryCollector.
 */
package com.zalledor.viplayer.domain.interactor

import androidx.paging.PagingData
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PagedChannelsByCategoryFlow(
    private val upstream: Flow<PagingData<SerieWithSeasons>>,
    val interactor: ChannelInteractor
) : Flow<PagingData<ChannelScreenModel>> {

    override suspend fun collect(collector: FlowCollector<PagingData<ChannelScreenModel>>) {
        // Nothing upstream runs until collect is called, and every call starts a fresh upstream
        // collection with a new wrapping collector.
        upstream.collect(PagedChannelsByCategoryCollector(collector, interactor))
    }
}
