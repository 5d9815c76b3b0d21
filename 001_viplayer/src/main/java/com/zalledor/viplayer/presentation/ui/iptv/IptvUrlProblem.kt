/*
 * Reasons URL normalization can reject input; each check reports only the first one it finds.
 */
package com.zalledor.viplayer.presentation.ui.iptv

internal enum class IptvUrlProblem {
    Empty,
    UnsupportedScheme,
    MissingHost,
    InvalidHost,
    InvalidPort,
    MissingPlaylistPath,
}
