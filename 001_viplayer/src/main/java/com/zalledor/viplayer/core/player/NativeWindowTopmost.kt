/*
 * The window's Z order is changed by calling the Win32 function through JNA with both windows'
 * native handles. The anchor handle is resolved first, the window's own handle inside runCatching,
 * and handleOf turns lookup errors into null. Exceptions from the native call are logged under the
 * "chrome" tag and become false.
 */
package com.zalledor.viplayer.core.player

import com.sun.jna.Native
import com.sun.jna.Platform
import com.sun.jna.Pointer
import com.sun.jna.platform.win32.User32
import com.sun.jna.platform.win32.WinDef
import java.awt.Window

/**
 * Re-stacks one top-level window relative to another in the Z order via
 * `SetWindowPos`. Only works on Windows; other platforms are a no-op
 * (returns false). The native handle is obtained through JNA's
 * `Native.getWindowPointer`.
 */
@Suppress("MaxLineLength")
object NativeWindowTopmost {
    /**
     * These flag bits are ORed into one uFlags word; with NOSIZE and NOMOVE set, the zero x, y, cx
     * and cy arguments passed below are ignored.
     */
    private const val SWP_NOSIZE = 0x0001
    private const val SWP_NOMOVE = 0x0002
    private const val SWP_NOACTIVATE = 0x0010

    /**
     * Positions [window] in the Z order relative to [above] with a
     * `SetWindowPos` call that neither moves, resizes nor activates it
     * (`SWP_NOMOVE | SWP_NOSIZE | SWP_NOACTIVATE`). Returns false off Windows,
     * when no handle is available for either window, or when the call fails.
     */
    fun applyAbove(window: Window, above: Window?): Boolean {
        if (!Platform.isWindows()) return false
        // The anchor is resolved before any native call, so a null above or an unresolvable handle
        // returns false with nothing logged.
        val anchor = above?.let { handleOf(it) } ?: return false
        return runCatching {
            // This return exits applyAbove with false directly from inside the runCatching lambda,
            // so no failure is logged.
            val own = handleOf(window) ?: return false
            User32.INSTANCE.SetWindowPos(
                WinDef.HWND(own),
                WinDef.HWND(anchor),
                0,
                0,
                0,
                0,
                SWP_NOMOVE or SWP_NOSIZE or SWP_NOACTIVATE,
            )
        }.onFailure { PlayerLog.failure("chrome", "z-order raise failed", it) }
            .getOrDefault(false)
    }

    /**
     * Any exception thrown while resolving the handle becomes null, which applyAbove treats as
     * having no handle.
     */
    private fun handleOf(window: Window): Pointer? = runCatching { Native.getWindowPointer(window) }.getOrNull()
}
