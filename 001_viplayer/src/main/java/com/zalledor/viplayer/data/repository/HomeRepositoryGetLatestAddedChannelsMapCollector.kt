/*
 * Maps each upstream list of series-with-seasons rows to channel screen models and emits only
 * those not flagged as adult content, one output list per input.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.isAdultContent
import com.zalledor.viplayer.presentation.model.toChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

class HomeRepositoryGetLatestAddedChannelsMapCollector(
	private val downstream: FlowCollector<List<ChannelScreenModel>>,
	private val homeRepository: HomeRepository
) : FlowCollector<List<SerieWithSeasons>> {
	override suspend fun emit(value: List<SerieWithSeasons>) {
			val models = value.map { it.toChannelScreenModel(homeRepository.channelRepository) }
			// The check runs on the mapped models, and if every item is flagged an empty list is
			// still emitted.
			val filtered = models.filterNot { it.isAdultContent() }
			downstream.emit(filtered)
		}
}
