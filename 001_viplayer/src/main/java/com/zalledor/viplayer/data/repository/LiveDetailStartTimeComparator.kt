/*
 * Sorts guide entries by ascending start time, and a null start time comes first.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.EpgEntity

internal class LiveDetailStartTimeComparator : Comparator<EpgEntity> {
    override fun compare(a: EpgEntity, b: EpgEntity): Int = compareValues(a.startTime, b.startTime)
}
