/*
 * JNA callback registered through mpv_render_context_set_update_callback; ctx receives the
 * userdata pointer passed there.
 */
package com.zalledor.viplayer.core.player.mpv

import com.sun.jna.Callback
import com.sun.jna.Pointer

fun interface MpvRenderUpdateCallback : Callback {
    fun update(ctx: Pointer?)
}
