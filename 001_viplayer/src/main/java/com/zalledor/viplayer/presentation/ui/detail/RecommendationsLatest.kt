/*
 * Sends recommendation lists for a detail into a caller's collector. A null detail yields one
 * empty list. Otherwise the channel interactor is asked for the channel of a chosen category, and
 * its lists pass through RecommendationsFlow with the detail attached. The call suspends until the
 * chosen flow completes.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.DetailModel
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class RecommendationsLatest(private val viewModel: DetailViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<List<ChannelScreenModel>>,
        detail: DetailModel?
    ) {
        collector.emitAll(
            flow = if (detail == null) {
                // A single empty emission lets the recommendations slot clear when no detail is
                // loaded.
                flowOf(emptyList())
            } else {
                RecommendationsFlow(
                    flow = viewModel.channelInteractor.getChannelByCategory(
                        // Movies use their own category when set, otherwise the channel id
                        categoryId = when (detail) {
                            is MovieDetailModel -> {
                                // A category id of zero or below counts as unset: with categoryId
                                // 0 and channelId 7, the lookup uses 7, while categoryId 12 uses
                                // 12.
                                detail.categoryId.takeIf { it > 0 } ?: detail.channelId
                            }

                            else -> {
                                detail.channelId
                            }
                        }
                    ),
                    detail = detail
                )
            }
        )
    }
}
