/*
 * Replacement for part of the library org.openani.mediamp (mediamp-mpv-compose), which no registry
 * here serves. Written from the project's callers (core/player/mediamp), with only the members they
 * use. Stand-in: drawing video needs the native mpv renderer, which this replacement does not bind,
 * so the surface stays black.
 */
package org.openani.mediamp.mpv.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.openani.mediamp.mpv.MpvMediampPlayer

/**
 * The video of [mediampPlayer], filling [modifier]'s bounds; black here (see the file header).
 */
@Composable
fun MpvMediampPlayerSurface(mediampPlayer: MpvMediampPlayer, modifier: Modifier = Modifier) {
    Box(modifier = modifier.background(Color.Black))
}
