/*
 * Integer codes for the LIVE, VOD and SERIES content kinds, numbered from one.
 */
package com.zalledor.viplayer.core

object Category {
    const val LIVE = 1
    const val VOD = 2
    const val SERIES = 3
}
