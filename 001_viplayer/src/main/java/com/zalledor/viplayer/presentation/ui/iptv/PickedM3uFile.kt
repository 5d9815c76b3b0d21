/*
 * Holds a picked file's name alongside its entire text content.
 */
package com.zalledor.viplayer.presentation.ui.iptv

data class PickedM3uFile(
    val name: String,
    val content: String
)
