/*
 * A single-action handle: open starts a pick, and the results reach callbacks supplied elsewhere.
 */
package com.zalledor.viplayer.presentation.ui.iptv

interface IptvFilePicker {
    fun open()
}
