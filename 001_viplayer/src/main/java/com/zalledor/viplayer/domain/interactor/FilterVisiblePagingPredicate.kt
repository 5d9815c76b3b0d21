/*
 * Wraps one settings snapshot in a per-item suspend predicate, so paging filters can test each
 * channel model against the same settings.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.isVisibleWith

internal class FilterVisiblePagingPredicate(private val settings: AppSettings) :
    suspend (ChannelScreenModel) -> Boolean {
    override suspend fun invoke(model: ChannelScreenModel): Boolean =
        model.isVisibleWith(settings)
}
