package com.zalledor.viplayer.core.analytics

/** What the user started playing. */
enum class PlaybackKind(val wireName: String) { VOD("vod"), LIVE("live"), TRAILER("trailer") }
