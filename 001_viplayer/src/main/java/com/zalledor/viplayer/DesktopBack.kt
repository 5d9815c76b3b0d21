/*
 * Holds one optional Back callback, set through install, that handle runs; with none installed,
 * handle returns false so the event is left unconsumed.
 */
package com.zalledor.viplayer

import kotlin.jvm.Volatile

/**
 * Desktop hook for the application-level Back action.
 */
object DesktopBack {
    /**
     * Volatile, so a handler installed on one thread is seen by handle on another.
     */
    @Volatile
    private var handler: (() -> Unit)? = null

    internal fun install(handler: (() -> Unit)?) {
        this.handler = handler
    }

    /** @return true when the event was consumed as an application-level Back. */
    fun handle(): Boolean {
        val currentHandler = handler ?: return false
        currentHandler()
        return true
    }
}
