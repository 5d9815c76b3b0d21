/*
 * Desktop check of whether the default locale uses a 24-hour clock, done by looking for the 0-23
 * hour letter H in the JVM's short time pattern.
 */
package com.zalledor.viplayer.core.sports

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

fun systemPrefers24HourClock(): Boolean {
    // Probe the platform's short time pattern; a pattern that can't be read falls back to
    // the 24-hour clock.
    val pattern = runCatching {
        (DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()) as? SimpleDateFormat)
            ?.toPattern()
    }.getOrNull() ?: return true

    return 'H' in pattern
}
