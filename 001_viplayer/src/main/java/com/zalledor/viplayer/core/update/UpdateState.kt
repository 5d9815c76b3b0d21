/*
 * The steps an update check and download pass through, as published by AppUpdater.state.
 */
package com.zalledor.viplayer.core.update

/**
 * Where the updater stands: idle, checking, a newer version found or none, downloading with an
 * optional fraction done, a downloaded package ready to install, or a failure or unsupported
 * system with the message to show.
 */
sealed interface UpdateState {
    data object Idle : UpdateState
    data object Checking : UpdateState
    data class Available(val versionName: String, val versionCode: Int, val notes: String?) : UpdateState
    data object UpToDate : UpdateState
    data class Failed(val message: String) : UpdateState
    data class Unsupported(val message: String) : UpdateState
    data class Downloading(val progress: Float?) : UpdateState
    data class Ready(val fileName: String) : UpdateState
}
