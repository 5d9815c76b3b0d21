/*
 * Forwards each paging data emission into the view model's paged channel holder, replacing the
 * previous value.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.paging.PagingData
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

internal class PagedChannelsCollector(private val viewModel: LiveTvViewModel) :
    FlowCollector<PagingData<ChannelScreenModel>> {

    override suspend fun emit(pagingData: PagingData<ChannelScreenModel>) {
        // Only the latest paging data is kept.
        viewModel._pagedChannels.value = pagingData
    }
}
