/*
 * Streams a SerieDetailModel for one integer series id as a Flow.
 */
package com.zalledor.viplayer.domain.repository

import com.zalledor.viplayer.presentation.model.SerieDetailModel
import kotlinx.coroutines.flow.Flow

interface DetailRepository {
    fun getSeriesDetail(seriesId: Int): Flow<SerieDetailModel>
}
