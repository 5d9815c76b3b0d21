/*
 * Gives the live player file-private icon names, each one forwarding to the shared ViIcons set.
 * Most names match their ViIcons counterparts, but playArrow reads an icon with a different name.
 */
package com.zalledor.viplayer.presentation.ui.player.live

/*
 * Player icon names mapped onto the shared `ViIcons` set.
 */
internal object LiveTvIcons {
    /**
     * Custom getters have no backing field, so each access reads ViIcons again instead of using a
     * value captured when the object was created.
     */
    val warning get() = com.zalledor.viplayer.core.ViIcons.warning
    val refresh get() = com.zalledor.viplayer.core.ViIcons.refresh
    val check get() = com.zalledor.viplayer.core.ViIcons.check
    /**
     * Named playArrow here, but it reads ViIcons.play.
     */
    val playArrow get() = com.zalledor.viplayer.core.ViIcons.play
    val pause get() = com.zalledor.viplayer.core.ViIcons.pause
    val skipNext get() = com.zalledor.viplayer.core.ViIcons.skipNext
    val skipPrevious get() = com.zalledor.viplayer.core.ViIcons.skipPrevious
    val fullscreen get() = com.zalledor.viplayer.core.ViIcons.fullscreen
    val fullscreenExit get() = com.zalledor.viplayer.core.ViIcons.fullscreenExit
    val pushPin get() = com.zalledor.viplayer.core.ViIcons.pushPin
    val list get() = com.zalledor.viplayer.core.ViIcons.list
    val settings get() = com.zalledor.viplayer.core.ViIcons.settings
    val close get() = com.zalledor.viplayer.core.ViIcons.close
    val volumeUp get() = com.zalledor.viplayer.core.ViIcons.volumeUp
    val subtitles get() = com.zalledor.viplayer.core.ViIcons.subtitles
    val speed get() = com.zalledor.viplayer.core.ViIcons.speed
    val favorite get() = com.zalledor.viplayer.core.ViIcons.favorite
    val favoriteBorder get() = com.zalledor.viplayer.core.ViIcons.favoriteBorder
}
