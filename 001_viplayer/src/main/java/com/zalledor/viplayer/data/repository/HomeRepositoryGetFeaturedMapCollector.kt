/*
 * Converts each upstream list of series-with-seasons rows into channel screen models and re-emits
 * it to downstream, one output list per input list, with each item's detail built by
 * homeRepository.channelRepository.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.FlowCollector

class HomeRepositoryGetFeaturedMapCollector(
	private val downstream: FlowCollector<List<ChannelScreenModel>>,
	private val homeRepository: HomeRepository
) : FlowCollector<List<SerieWithSeasons?>> {
	override suspend fun emit(value: List<SerieWithSeasons?>) {
			// Null entries are dropped first, so three inputs with one null give two models, and
			// an empty list is still emitted.
			val list = value.filterNotNull().map {
				ChannelScreenModel(
					num = it.channelEntity.channel.num,
					name = it.channelEntity.channel.name,
					streamId = it.channelEntity.channel.streamId,
					streamIcon = it.channelEntity.channel.streamIcon,
					link = it.getLink(),
					favorite = it.channelEntity.channel.favorite,
					// Type 1 marks live entries
					isLiveChannel = it.channelEntity.channel.type == 1,
					description = it.channelEntity.channel.description,
					detail = homeRepository.channelRepository.mapChannelDetail(it)
				)
			}
			downstream.emit(list)
		}
}
