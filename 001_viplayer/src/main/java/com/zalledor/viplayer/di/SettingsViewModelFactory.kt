/*
 * Builds a SettingsViewModel for Koin. When invoked, it looks up six dependencies by type in the
 * given scope and passes them positionally to the constructor. It reads nothing from the call-time
 * parameters. The order of the get calls must match the constructor's parameter order.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.data.repository.AuthRepository
import com.zalledor.viplayer.domain.interactor.SignOutUseCase
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.settings.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * It implements Function2 so an instance fits Koin's (Scope, ParametersHolder) -> ViewModel
 * definition shape.
 */
class SettingsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel =
        SettingsViewModel(
            scope.get<SettingsRepository>(),
            scope.get<PremiumRepository>(),
            scope.get<LoginRepository>(),
            scope.get<SignOutUseCase>(),
            scope.get<AuthRepository>(),
            scope.get<Navigator>(),
        )
}
