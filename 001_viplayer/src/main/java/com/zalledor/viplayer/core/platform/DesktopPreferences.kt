/*
 * Opens the app's user preferences node, or returns null when the preferences backend throws.
 */
package com.zalledor.viplayer.core.platform

import java.util.prefs.Preferences

fun viplayerPreferences(): Preferences? = runCatching {
    Preferences.userRoot().node(DesktopPaths.PREFERENCES_NODE)
}.getOrNull()
