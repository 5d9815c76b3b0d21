/*
 * Pairs every detail the flow emits with the stream id given at call time, including null. That id
 * stays the same for every emission.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import com.zalledor.viplayer.presentation.model.DetailModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<DetailModel>.pairWithStreamId(detailStreamId: Int?): Flow<Pair<Int?, DetailModel>> =
    map { detailStreamId to it }
