/*
 * A single-method contract supplies the app version string, with a fixed fallback implementation
 * used whenever no real version is known.
 */
package com.zalledor.viplayer.presentation.ui.settings

fun interface AppVersionProvider {
    fun appVersion(): String

    companion object {
        /** Fallback used when no version is available. */
        val Unavailable: AppVersionProvider =
            AppVersionProvider {
                "- (0)"
            }
    }
}
