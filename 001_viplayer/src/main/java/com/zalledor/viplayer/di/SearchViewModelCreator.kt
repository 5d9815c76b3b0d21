/*
 * Creates a SearchViewModel from a navigator and a channel interactor found in a Koin scope.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.search.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// =============================================
// SearchViewModel
// =============================================

internal class SearchViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The navigator is resolved before the interactor because arguments are evaluated in order.
     * The ParametersHolder is never read, so nothing passed at the call site reaches the view
     * model.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        SearchViewModel(
            scope.get<Navigator>(),
            scope.get<ChannelInteractor>(),
        )
}
