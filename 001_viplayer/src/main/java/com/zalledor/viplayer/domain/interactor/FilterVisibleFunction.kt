/*
 * Drops channel screen models that isVisibleWith rejects for the given settings, keeping the rest
 * in their original order.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.isVisibleWith

private class FilterVisibleFunction : suspend (List<ChannelScreenModel>, AppSettings) -> List<ChannelScreenModel> {
    /**
     * An empty input list yields an empty list.
     */
    override suspend fun invoke(
        list: List<ChannelScreenModel>,
        settings: AppSettings,
    ): List<ChannelScreenModel> = list.filter { it.isVisibleWith(settings) }
}
