/*
 * Bundles the four words the formatter puts into a time, so switching language means passing a
 * different instance. The companion object holds ready-made English and Turkish sets.
 */
package com.zalledor.viplayer.core.sports

/**
 * Localized presentation words the formatter cannot derive from the platform locale,
 * supplied by the UI for the active language.
 */
data class SportsTimeLabels(
    val tomorrow: String,
    val yesterday: String,
    val am: String,
    val pm: String,
) {
    companion object {
        val English = SportsTimeLabels(tomorrow = "Tomorrow", yesterday = "Yesterday", am = "AM", pm = "PM")
        val Turkish = SportsTimeLabels(tomorrow = "Yarın", yesterday = "Dün", am = "ÖÖ", pm = "ÖS")
    }
}
