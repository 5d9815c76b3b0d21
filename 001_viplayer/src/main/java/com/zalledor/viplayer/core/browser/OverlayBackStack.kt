/*
 * Tracks open overlays in the order they opened and routes each browser back press to the newest
 * one, with a one-shot flag that skips a self-caused pop.
 */
package com.zalledor.viplayer.core.browser

/**
 * Stack of open overlays. A browser back press is consumed by the topmost one, closing it.
 * With no overlay open, [handleTop] does nothing and returns false.
 *
 * [suppressNextPop] makes the next [handleTop] ignore a pop that [OverlayBackHandler] caused
 * itself while cleaning up after an overlay was closed.
 */
object OverlayBackStack {
    /** [sentinel] is the Browser-History path of this overlay's sentinel entry, if any. */
    private class Layer(
        val onBack: () -> Unit,
    ) {
        var sentinel: String? = null
    }

    private val layers = mutableListOf<Layer>()
    private var ignoreNextPop = false

    val size: Int get() = layers.size

    fun isOverlayOpen(): Boolean = layers.isNotEmpty()

    /**
     * Returns the stack depth after adding, so the first overlay gets 1.
     */
    internal fun add(
        layer: () -> Unit,
        sentinel: String?,
    ): Int {
        layers.add(Layer(layer).apply { this.sentinel = sentinel })
        return layers.size
    }

    internal fun remove(layer: () -> Unit) {
        // Matches by function equality, so the exact lambda passed to add must be passed here.
        layers.removeAll { it.onBack == layer }
    }

    /** Consumes one browser back press. Returns true if an overlay was closed. */
    fun handleTop(): Boolean {
        if (ignoreNextPop) {
            // The flag is cleared after one use, even when no overlay is open.
            ignoreNextPop = false
            return false
        }
        val top = layers.lastOrNull() ?: return false
        // The layer stays on the stack until its handler's effect disposes and calls remove.
        top.onBack()
        return true
    }

    internal fun suppressNextPop() {
        ignoreNextPop = true
    }
}
