/*
 * Orders EPG programmes by start time, earliest first, for sorting.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import com.zalledor.viplayer.presentation.model.EpgProgram

/** Orders EPG programmes by their start time. */
class LiveTvViewModelUpdateEpgInlinedSortedBy1 : Comparator<EpgProgram> {
    override fun compare(a: EpgProgram, b: EpgProgram): Int {
        // Equal start times return zero, so a stable sort keeps their original order.
        return compareValues(a.startTime, b.startTime)
    }
}
