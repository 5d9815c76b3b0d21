/*
 * Builds a HomeViewModel from dependencies found in a Koin scope, shaped as a function of a Scope
 * and a ParametersHolder so it matches the form Koin uses for a definition. Each invocation yields
 * a fresh instance.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.repository.HomeRepository
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.home.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// =============================================
// HomeViewModel
// =============================================

internal class HomeViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Arguments are passed by position, so their order must match the HomeViewModel constructor.
     * Each get resolves by type and fails if the scope holds no matching definition. The
     * parameters holder is not read.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        HomeViewModel(
            scope.get<HomeRepository>(),
            scope.get<LoginRepository>(),
            scope.get<ChannelInteractor>(),
            scope.get<SettingsRepository>(),
            scope.get<PremiumRepository>(),
            scope.get<ProviderEndpoints>(),
            scope.get<Navigator>(),
        )
}
