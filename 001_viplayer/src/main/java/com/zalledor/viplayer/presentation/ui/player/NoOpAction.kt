/*
 * One shared object, usable wherever a callback that does nothing is needed.
 */
package com.zalledor.viplayer.presentation.ui.player

/** Shared no-op lambda. */
private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
