/*
 * Filters paged channel models by visibility: a predicate is built from the given settings and
 * passed to the Paging library's filter transform, which returns new PagingData and tests items as
 * pages load.
 */
package com.zalledor.viplayer.domain.interactor

import androidx.paging.PagingData
import androidx.paging.filter

import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.presentation.model.ChannelScreenModel

private class FilterVisiblePagingFunction :
    suspend (PagingData<ChannelScreenModel>, AppSettings) -> PagingData<ChannelScreenModel> {
    override suspend fun invoke(
        data: PagingData<ChannelScreenModel>,
        settings: AppSettings,
    ): PagingData<ChannelScreenModel> = data.filter(FilterVisiblePagingPredicate(settings))
}
