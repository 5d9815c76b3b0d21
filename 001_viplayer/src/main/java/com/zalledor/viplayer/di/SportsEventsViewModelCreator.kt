/*
 * Creates a SportsEventsViewModel from the login and sports repositories held in a Koin scope.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.SportsRepository
import com.zalledor.viplayer.presentation.ui.sports.SportsEventsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// =============================================
// SportsEventsViewModel
// =============================================

internal class SportsEventsViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The ParametersHolder goes unused. Both dependencies come by type from the scope, in the
     * order the constructor takes them.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        SportsEventsViewModel(
            scope.get<LoginRepository>(),
            scope.get<SportsRepository>(),
        )
}
