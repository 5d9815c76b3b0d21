/*
 * Creates LauncherPinsViewModel for Koin from five scope lookups: the pin repository, local data
 * source, channel repository, launcher sync manager and navigator. Every call of invoke constructs
 * a new view model instance, and the parameters holder is ignored.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.launcherpins.LauncherPinsViewModel
import com.zalledor.viplayer.tvlauncher.LauncherPinRepository
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LauncherPinsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Reflection.getOrCreateKotlinClass turns each Java class into the KClass that Koin keys
        // its definitions by; the two nulls mean no qualifier and no injection parameters.
        val launcherPinRepository = scope.get<LauncherPinRepository>(Reflection.getOrCreateKotlinClass(LauncherPinRepository::class.java), null, null)
        val localDataSource = scope.get<LocalDataSource>(Reflection.getOrCreateKotlinClass(LocalDataSource::class.java), null, null)
        val channelRepository = scope.get<ChannelRepository>(Reflection.getOrCreateKotlinClass(ChannelRepository::class.java), null, null)
        val tvLauncherSyncManager = scope.get<TvLauncherSyncManager>(Reflection.getOrCreateKotlinClass(TvLauncherSyncManager::class.java), null, null)
        val navigator = scope.get<Navigator>(Reflection.getOrCreateKotlinClass(Navigator::class.java), null, null)
        return LauncherPinsViewModel(launcherPinRepository,localDataSource,channelRepository,tvLauncherSyncManager,navigator)
    }
}
