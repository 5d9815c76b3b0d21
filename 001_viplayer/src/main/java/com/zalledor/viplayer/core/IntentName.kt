/*
 * String keys for category and channel values; the text of each key equals its constant's name.
 */
package com.zalledor.viplayer.core

object IntentName {
    const val CATEGORY_TYPE = "CATEGORY_TYPE"
    const val CATEGORY_ID = "CATEGORY_ID"
    const val CATEGORY_ITEM = "CATEGORY_ITEM"
    const val CHANNEL_ID = "CHANNEL_ID"
    const val CHANNEL_LIST = "CHANNEL_LIST"
}
