/*
 * Exposes series detail by returning the repository's flow for the given series id unchanged, with
 * no extra mapping or caching.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.domain.repository.DetailRepository
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import kotlinx.coroutines.flow.Flow

class DetailInteractor(private val detailRepository: DetailRepository) {
    fun getSeriesDetails(seriesId: Int): Flow<SerieDetailModel> {
        return detailRepository.getSeriesDetail(seriesId)
    }
}
