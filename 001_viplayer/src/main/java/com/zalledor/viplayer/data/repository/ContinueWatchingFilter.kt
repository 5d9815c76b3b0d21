/*
 * Keeps the models that isVisibleWith accepts for the given settings, in their original order;
 * empty input gives an empty list.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.isVisibleWith

internal fun List<ChannelScreenModel>.filterVisible(settings: AppSettings): List<ChannelScreenModel> =
    filter { it.isVisibleWith(settings) }
