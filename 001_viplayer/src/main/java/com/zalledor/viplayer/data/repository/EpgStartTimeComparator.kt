/*
 * Orders guide entries by start time, earliest first, with any null time first.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.local.entity.EpgEntity

internal class EpgStartTimeComparator : Comparator<EpgEntity> {
    override fun compare(a: EpgEntity, b: EpgEntity): Int = compareValues(a.startTime, b.startTime)
}
