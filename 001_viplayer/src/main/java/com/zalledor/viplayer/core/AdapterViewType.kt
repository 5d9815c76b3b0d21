/*
 * Integer codes that tell an adapter to lay items out as a grid or as a list.
 */
package com.zalledor.viplayer.core

object AdapterViewType {
    const val GRID = 1
    const val LIST = 2
}
