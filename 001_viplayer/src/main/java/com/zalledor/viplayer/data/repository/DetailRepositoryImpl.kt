/*
 * Serves series details by fetching a channel detail from the channel interactor and passing on
 * only the emissions that are series detail models.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.repository.DetailRepository
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

class DetailRepositoryImpl(
    private val channelInteractor: ChannelInteractor
) : DetailRepository {

    /**
     * Emissions of any other type are silently dropped, so the returned flow may complete without
     * emitting anything.
     */
    override fun getSeriesDetail(seriesId: Int): Flow<SerieDetailModel> {
        // Channel type 3 is requested for series details
        return channelInteractor.getChannelDetailById(id = seriesId, 3)
            .filterIsInstance<SerieDetailModel>()
    }

}
