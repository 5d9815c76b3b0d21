/*
 * Wraps an upstream flow of series-with-seasons lists as a flow of channel screen model lists, and
 * no work runs until collect is called.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.view.SerieWithSeasons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeRepositoryGetFeaturedFlow(
	private val upstream: Flow<List<SerieWithSeasons?>>,
	private val repository: HomeRepository
) : Flow<List<ChannelScreenModel>> {
	override suspend fun collect(collector: FlowCollector<List<ChannelScreenModel>>) {
		// Each collect call subscribes to upstream anew through a fresh mapping collector.
		upstream.collect(HomeRepositoryGetFeaturedMapCollector(collector, repository))
		}
}
