/*
 * Mirrors the C mpv_render_param struct, an int type tag followed by a data pointer; the field
 * order fixes the native memory layout.
 */
package com.zalledor.viplayer.core.player.mpv

import com.sun.jna.Pointer
import com.sun.jna.Structure
import kotlin.jvm.JvmField

@Structure.FieldOrder("type", "data")
open class MpvRenderParam : Structure {
    @JvmField
    var type: Int = 0

    @JvmField
    var data: Pointer? = null

    constructor() : super()

    constructor(type: Int, data: Pointer?) : super() {
        this.type = type
        this.data = data
    }
}
