/*
 * Supplies DownloadsViewModel to Koin by resolving the download queue manager, playback gate and
 * navigator from the calling scope and passing them positionally; nothing from the parameters
 * holder is used.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.core.player.PlaybackGate
import com.zalledor.viplayer.download.DownloadQueueManager
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.downloads.DownloadsViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DownloadsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val downloadQueueManager = scope.get<DownloadQueueManager>(Reflection.getOrCreateKotlinClass(DownloadQueueManager::class.java), null, null)
        val playbackGate = scope.get<PlaybackGate>(Reflection.getOrCreateKotlinClass(PlaybackGate::class.java), null, null)
        val navigator = scope.get<Navigator>(Reflection.getOrCreateKotlinClass(Navigator::class.java), null, null)
        // The order downloadQueueManager, playbackGate, navigator must follow DownloadsViewModel's
        // constructor parameters, so a change to that constructor needs the lookups here
        // rearranged to match.
        return DownloadsViewModel(downloadQueueManager,playbackGate,navigator)
    }
}
