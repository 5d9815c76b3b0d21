/*
 * Forwards each paging batch of series downstream after the interactor's toChannelModels has
 * turned it into channel screen models.
 */
package com.zalledor.viplayer.domain.interactor

import androidx.paging.PagingData
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

class PagedChannelsByCategoryCollector<T>(
    private val downstream: FlowCollector<PagingData<ChannelScreenModel>>,
    val interactor: ChannelInteractor
) : FlowCollector<T> {

    /**
     * T is erased, so this cast is unchecked; callers must only feed PagingData of
     * SerieWithSeasons.
     */
    override suspend fun emit(value: T): Unit =
        downstream.emit(with(interactor) { (value as PagingData<SerieWithSeasons>).toChannelModels() })
}
