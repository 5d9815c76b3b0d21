/*
 * The app's one icon set: each name the screens use mapped onto a Material icon of the same
 * meaning (core and extended sets), plus the few capitalised names that older callers read.
 */
package com.zalledor.viplayer.core

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Cast
import androidx.compose.material.icons.filled.CastConnected
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material.icons.filled.Sports
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Icons by the name the screens use. Each is a getter, so a vector is built by the Material
 * icons library (which caches it) only when a screen first draws it.
 */
object ViIcons {

    val arrowBack: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
    val back: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack
    val cast: ImageVector get() = Icons.Filled.Cast
    val castConnected: ImageVector get() = Icons.Filled.CastConnected
    val check: ImageVector get() = Icons.Filled.Check
    val checkCircle: ImageVector get() = Icons.Filled.CheckCircle
    val close: ImageVector get() = Icons.Filled.Close
    val download: ImageVector get() = Icons.Filled.Download
    val expandLess: ImageVector get() = Icons.Filled.ExpandLess
    val expandMore: ImageVector get() = Icons.Filled.ExpandMore
    val favorite: ImageVector get() = Icons.Filled.Favorite
    val favoriteBorder: ImageVector get() = Icons.Filled.FavoriteBorder
    val forward10: ImageVector get() = Icons.Filled.Forward10
    val fullscreen: ImageVector get() = Icons.Filled.Fullscreen
    val fullscreenExit: ImageVector get() = Icons.Filled.FullscreenExit
    val history: ImageVector get() = Icons.Filled.History
    val home: ImageVector get() = Icons.Filled.Home
    val list: ImageVector get() = Icons.AutoMirrored.Filled.List
    val liveTv: ImageVector get() = Icons.Filled.LiveTv
    val logout: ImageVector get() = Icons.AutoMirrored.Filled.Logout
    val movie: ImageVector get() = Icons.Filled.Movie
    val pause: ImageVector get() = Icons.Filled.Pause
    val play: ImageVector get() = Icons.Filled.PlayArrow
    val playlistAdd: ImageVector get() = Icons.AutoMirrored.Filled.PlaylistAdd
    val pushPin: ImageVector get() = Icons.Filled.PushPin
    val refresh: ImageVector get() = Icons.Filled.Refresh
    val replay10: ImageVector get() = Icons.Filled.Replay10
    val search: ImageVector get() = Icons.Filled.Search
    val series: ImageVector get() = Icons.Filled.VideoLibrary
    val settings: ImageVector get() = Icons.Filled.Settings
    val skipNext: ImageVector get() = Icons.Filled.SkipNext
    val skipPrevious: ImageVector get() = Icons.Filled.SkipPrevious
    val speed: ImageVector get() = Icons.Filled.Speed
    val sports: ImageVector get() = Icons.Filled.Sports
    val stop: ImageVector get() = Icons.Filled.Stop
    val subtitles: ImageVector get() = Icons.Filled.Subtitles
    val thumbDown: ImageVector get() = Icons.Filled.ThumbDown
    val thumbUp: ImageVector get() = Icons.Filled.ThumbUp
    val tv: ImageVector get() = Icons.Filled.Tv
    val viewList: ImageVector get() = Icons.AutoMirrored.Filled.ViewList
    val volumeUp: ImageVector get() = Icons.AutoMirrored.Filled.VolumeUp
    val warning: ImageVector get() = Icons.Filled.Warning

    // On the JVM a capitalised name and its lower-case twin would both compile to the same
    // getter (getArrowBack), so the aliases get getters of their own name.

    /** Capitalised name read by VipIcons and the search screen's back button. */
    @get:JvmName("getArrowBackAlias")
    val ArrowBack: ImageVector get() = arrowBack

    /** Capitalised name read by VipIcons. */
    @get:JvmName("getPauseAlias")
    val Pause: ImageVector get() = pause

    /** Capitalised name read by VipIcons for its Replay icon. */
    @get:JvmName("getRefreshAlias")
    val Refresh: ImageVector get() = refresh
}
