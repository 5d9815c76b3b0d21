/*
 * Turns a millisecond position into clock text, showing hours only when there is at least one.
 */
package com.zalledor.viplayer.presentation.ui.player

internal fun formatPlayerTime(ms: Long): String {
    val safeMs = ms.coerceAtLeast(0L)
    val s = (safeMs / 1000) % 60
    val m = (safeMs / 60_000) % 60
    val h = safeMs / 3_600_000

    // For example, 3_725_000 ms gives "1:02:05", 65_000 ms gives "01:05", and a negative input is
    // clamped to "00:00".
    return if (h > 0) {
        "$h:${m.toString().padStart(2, '0')}:${s.toString().padStart(2, '0')}"
    } else {
        "${m.toString().padStart(2, '0')}:${s.toString().padStart(2, '0')}"
    }
}
