/*
 * Declares the libmpv C functions that JNA binds by name: creating, initializing and destroying
 * the core handle, setting options and properties, sending commands, and driving a render context;
 * each method name must match the exported C symbol exactly.
 */
package com.zalledor.viplayer.core.player.mpv

import com.sun.jna.Library
import com.sun.jna.Pointer
import com.sun.jna.ptr.PointerByReference

/** libmpv client and render API, bound through JNA. */
interface LibMpv : Library {
    fun mpv_create(): Pointer?
    fun mpv_initialize(ctx: Pointer): Int
    fun mpv_terminate_destroy(ctx: Pointer)
    fun mpv_set_option_string(ctx: Pointer, name: String, value: String): Int
    fun mpv_set_property_string(ctx: Pointer, name: String, value: String): Int
    /**
     * The returned C string is owned by libmpv and has to be released with mpv_free after it is
     * read.
     */
    fun mpv_get_property_string(ctx: Pointer, name: String): Pointer?
    fun mpv_free(data: Pointer?)
    /**
     * libmpv reads args up to a null entry, which is why the elements are nullable.
     */
    fun mpv_command(ctx: Pointer, args: Array<String?>?): Int

    fun mpv_render_context_create(
        out: PointerByReference,
        ctx: Pointer,
        params: Array<MpvRenderParam>?,
    ): Int

    fun mpv_render_context_render(ctx: Pointer, params: Array<MpvRenderParam>?): Int
    fun mpv_render_context_update(ctx: Pointer): Long
    fun mpv_render_context_set_update_callback(
        ctx: Pointer,
        callback: MpvRenderUpdateCallback?,
        userdata: Pointer?,
    )
    fun mpv_render_context_free(ctx: Pointer)
    fun mpv_render_context_report_swap(ctx: Pointer)
}
