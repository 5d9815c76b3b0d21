/*
 * Forwards each paging batch downstream after toChannelModels converts it. The incoming value is
 * cast without a check, so it must really be PagingData of SerieWithSeasons.
 */
package com.zalledor.viplayer.domain.interactor

import androidx.paging.PagingData
import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

class PagedChannelsByLiveCategoryCollector<T>(
    private val downstream: FlowCollector<PagingData<ChannelScreenModel>>,
    val interactor: ChannelInteractor
) : FlowCollector<T> {

    override suspend fun emit(value: T): Unit = downstream.emit(with(interactor) { (value as PagingData<SerieWithSeasons>).toChannelModels() })
}
