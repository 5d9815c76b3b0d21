/*
 * Declares an app self-update contract: callers watch progress on a StateFlow while calling check,
 * download, install and dismiss, and Compose code reaches it through a static composition local
 * that defaults to null.
 */
package com.zalledor.viplayer.core.update

import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.StateFlow

/**
 * App self-update: checking for, downloading and installing updates, with progress exposed as [state].
 */
interface AppUpdater {

    /**
     * Being a StateFlow, it always holds a current value that new collectors receive at once.
     */
    val state: StateFlow<UpdateState>

    /** Check for updates right away (manual "Check for updates"). */
    fun checkNow()

    /** Check for updates only if a check is due. */
    fun checkIfDue()

    /** Download the available update. */
    fun download()

    /** Install the downloaded update. */
    fun install()

    /** Dismiss the current update prompt without installing. */
    fun dismiss()
}

/** The app updater for the current composition; null when none is provided. */
val LocalAppUpdater = staticCompositionLocalOf<AppUpdater?> { null }
