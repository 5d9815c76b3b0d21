/*
 * Gives the player screen one place to get its icons, each property forwarding to the matching
 * ViIcons entry.
 */
package com.zalledor.viplayer.presentation.ui.player

import com.zalledor.viplayer.core.ViIcons

object PlayerIcons {
    /**
     * Getters are used instead of stored values, so each read returns whatever ViIcons holds then
     * and nothing is cached here.
     */
    val check get() = ViIcons.check
    /**
     * Unlike the others, this name differs from its source, ViIcons.play.
     */
    val playArrow get() = ViIcons.play
    val replay10 get() = ViIcons.replay10
    val forward10 get() = ViIcons.forward10
    val volumeUp get() = ViIcons.volumeUp
    val fullscreen get() = ViIcons.fullscreen
    val skipNext get() = ViIcons.skipNext
    val skipPrevious get() = ViIcons.skipPrevious
    val viewList get() = ViIcons.viewList
    val subtitles get() = ViIcons.subtitles
    val speed get() = ViIcons.speed
    val playlistAdd get() = ViIcons.playlistAdd
    val thumbUp get() = ViIcons.thumbUp
    val thumbDown get() = ViIcons.thumbDown
    val expandLess get() = ViIcons.expandLess
    val expandMore get() = ViIcons.expandMore
    val download get() = ViIcons.download
    val favorite get() = ViIcons.favorite
    val favoriteBorder get() = ViIcons.favoriteBorder
    val close get() = ViIcons.close
}
