/*
 * Adds and removes the Windows caption, resize border, system menu and min/max boxes on an AWT
 * window by editing its native style bits through user32. On other systems, or when user32 can't
 * be loaded, setBorderless returns false. setBorderless finds the handle via hwndOf, rewrites the
 * style, then calls SetWindowPos so the frame is redrawn.
 */
package com.zalledor.viplayer.desktop

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.win32.W32APIOptions
import java.awt.Component
import java.awt.Frame
import java.awt.Window
import java.util.Locale

/**
 * Small JNA bridge for native window frame styles that JVM AWT doesn't expose.
 * No-op on non-Windows.
 */
object WindowChrome {
    private const val GWL_STYLE = -16

    // Window styles that make up the standard caption, frame and system menu.
    private const val WS_CAPTION = 0x00C00000
    private const val WS_THICKFRAME = 0x00040000
    private const val WS_MINIMIZEBOX = 0x00020000
    private const val WS_MAXIMIZEBOX = 0x00010000
    private const val WS_SYSMENU = 0x00080000

    // Flags for the SetWindowPos call that refreshes the frame after a style change
    // without moving, resizing, reordering or activating the window.
    private const val SWP_NOSIZE = 0x0001
    private const val SWP_NOMOVE = 0x0002
    private const val SWP_NOZORDER = 0x0004
    private const val SWP_NOACTIVATE = 0x0010
    private const val SWP_FRAMECHANGED = 0x0020

    private val isWindows =
        System.getProperty("os.name").orEmpty().lowercase(Locale.ROOT).contains("win")

    /**
     * Loaded once on first use; a failed load is kept as null and not retried.
     */
    private val user32: User32? by lazy {
        if (!isWindows) return@lazy null
        runCatching { Native.load("user32", User32::class.java, W32APIOptions.UNICODE_OPTIONS) }.getOrNull()
    }

    /**
     * Tries the AWT peer's handle through reflection first, and uses the result if it is a
     * Pointer or a non-zero number. Otherwise it looks the window up by title, which needs both user32 and a Frame; it
     * returns null when either is missing or nothing matches.
     */
    private fun hwndOf(window: Window): Pointer? {
        val peer = runCatching {
            val m = Component::class.java.getDeclaredMethod("getPeer").apply { isAccessible = true }
            m.invoke(window)
        }.getOrNull()
        val hwnd = runCatching {
            peer?.javaClass?.methods
                ?.firstOrNull { it.name == "getHWnd" }
                ?.invoke(peer)
        }.getOrNull().let { if (it is Number && it.toLong() != 0L) Pointer(it.toLong()) else it as? Pointer }
        if (hwnd != null) return hwnd
        // Fall back to looking the window up by its title.
        return runCatching { (window as? Frame)?.title }.getOrNull()?.let { user32?.FindWindowW(null, it) }
    }

    /**
     * Strips/restores the standard Windows caption, resize frame, system menu and
     * min/max boxes on the window's native handle.
     *
     * Returns false when user32 or the window handle isn't available or the native
     * calls fail.
     */
    fun setBorderless(window: Window, borderless: Boolean): Boolean {
        val u32 = user32 ?: return false
        val hwnd = hwndOf(window) ?: return false
        return runCatching {
            val style = u32.GetWindowLong(hwnd, GWL_STYLE)
            val strip = WS_CAPTION or WS_THICKFRAME or WS_MINIMIZEBOX or WS_MAXIMIZEBOX or WS_SYSMENU
            val newStyle =
                if (borderless) {
                    // Clears only the five stripped bits; for example, a style holding all of them
                    // plus other bits keeps just the others.
                    style and strip.inv()
                } else {
                    // Restoring sets all five bits whether or not the window had them before.
                    style or strip
                }
            // Skips the native calls when the style is already as requested, such as on a repeated
            // call.
            if (newStyle != style) {
                u32.SetWindowLong(hwnd, GWL_STYLE, newStyle)
                u32.SetWindowPos(
                    hwnd,
                    null,
                    0,
                    0,
                    0,
                    0,
                    SWP_NOSIZE or SWP_NOMOVE or SWP_NOZORDER or SWP_NOACTIVATE or SWP_FRAMECHANGED
                )
            }
            true
        }.getOrDefault(false)
    }

    private interface User32 : Library {
        fun GetWindowLong(hwnd: Pointer, index: Int): Int
        fun SetWindowLong(hwnd: Pointer, index: Int, newValue: Int): Int
        fun SetWindowPos(
            hwnd: Pointer,
            after: Pointer?,
            x: Int,
            y: Int,
            cx: Int,
            cy: Int,
            flags: Int,
        ): Boolean
        fun FindWindowW(className: String?, windowName: String?): Pointer?
    }
}
