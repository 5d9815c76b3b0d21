/*
 * Supplies a HomeDashboardViewModel by pulling eight repositories out of a Koin scope and passing
 * them straight into its constructor. It takes no call-site parameters, so every instance is wired
 * only from what the scope already holds.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.data.repository.HomeRepository
import com.zalledor.viplayer.domain.repository.IptvRepository
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.domain.repository.SportsRepository
import com.zalledor.viplayer.domain.repository.WatchHistoryRepository
import com.zalledor.viplayer.domain.repository.WatchlistRepository
import com.zalledor.viplayer.presentation.ui.home.dashboard.HomeDashboardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// =============================================
// HomeDashboardViewModel
// =============================================

internal class HomeDashboardViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The gets run left to right on each call, so a repository missing from the scope stops
     * construction with a Koin resolution error before the view model exists. Keep the argument
     * order in step with the constructor.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        HomeDashboardViewModel(
            scope.get<LoginRepository>(),
            scope.get<PremiumRepository>(),
            scope.get<HomeRepository>(),
            scope.get<WatchHistoryRepository>(),
            scope.get<SportsRepository>(),
            scope.get<IptvRepository>(),
            scope.get<WatchlistRepository>(),
            scope.get<SettingsRepository>(),
        )
}
