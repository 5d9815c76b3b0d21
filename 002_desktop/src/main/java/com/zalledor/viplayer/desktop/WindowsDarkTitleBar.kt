/*
 * Turns on the dark native title bar for an AWT window on Windows by setting a DWM window
 * attribute through JNA. apply polls hwndOf until a native handle exists, then hands it to
 * setDark. hwndOf prefers the peer's handle and falls back to a title lookup. Every native call is
 * wrapped in runCatching, so failures are silently swallowed.
 */
package com.zalledor.viplayer.desktop

import com.sun.jna.Library
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.WString
import java.awt.Component
import java.awt.Frame
import java.awt.Window

/**
 * Makes the native window title bar dark on Windows via
 * DwmSetWindowAttribute. No-op on other platforms. Uses JNA; retries because the
 * HWND may not be available yet.
 */
object WindowsDarkTitleBar {
    private const val DWMWA_USE_IMMERSIVE_DARK_MODE = 20
    private const val DWMWA_USE_IMMERSIVE_DARK_MODE_PRE_20H1 = 19

    /**
     * Evaluated once; a missing os.name becomes an empty string, so the check is false.
     */
    private val isWindows = System.getProperty("os.name").orEmpty().lowercase().contains("win")

    fun apply(window: Window) {
        if (!isWindows) return
        repeat(20) {
            hwndOf(window)?.let { hwnd ->
                setDark(hwnd)
                return
            }
            // Sleeps only after attempts 0 to 18, so the calling thread blocks at most 19 × 50 ms
            // = 950 ms before giving up.
            if (it < 19) Thread.sleep(50)
        }
    }

    private fun setDark(hwnd: Pointer) {
        // Native 4-byte int set to 1, passed by pointer with size 4 to enable the attribute.
        val value = Memory(4).apply { setInt(0, 1) }
        runCatching {
            val hr = DwmApi.INSTANCE.DwmSetWindowAttribute(
                hwnd, DWMWA_USE_IMMERSIVE_DARK_MODE, value, 4
            )
            // A nonzero HRESULT means failure, so the older attribute id is tried with the same
            // value and its result ignored.
            if (hr != 0) {
                // Older builds use attribute 19.
                DwmApi.INSTANCE.DwmSetWindowAttribute(
                    hwnd, DWMWA_USE_IMMERSIVE_DARK_MODE_PRE_20H1, value, 4
                )
            }
        }
    }

    private fun hwndOf(window: Window): Pointer? {
        // Read the HWND (a Long) from the window peer's getHWnd() via reflection.
        val fromPeer = runCatching {
            val peer = Component::class.java.getMethod("getPeer").invoke(window) ?: return@runCatching null
            val hwndLong = peer.javaClass.getMethod("getHWnd").invoke(peer) as? Long ?: return@runCatching null
            Pointer.createConstant(hwndLong)
        }.getOrNull()
        if (fromPeer != null) return fromPeer

        // Fallback: locate the window by its title.
        return runCatching {
            val title = (window as? Frame)?.title
            // The lookup matches by exact title, so a null or blank title skips it.
            if (title.isNullOrBlank()) null
            else User32Api.INSTANCE.FindWindowW(null, WString(title))
        }.getOrNull()
    }

    private interface DwmApi : Library {
        fun DwmSetWindowAttribute(hwnd: Pointer, attribute: Int, value: Pointer, size: Int): Int

        companion object {
            /**
             * Loaded on first access; a load error is thrown inside setDark's runCatching and
             * caught there.
             */
            val INSTANCE: DwmApi = Native.load("dwmapi", DwmApi::class.java)
        }
    }

    private interface User32Api : Library {
        @Suppress("FunctionName")
        fun FindWindowW(windowClass: WString?, windowName: WString?): Pointer?

        companion object {
            val INSTANCE: User32Api = Native.load("user32", User32Api::class.java)
        }
    }
}
