/*
 * Creates a SeriesViewModel from a category interactor and a navigator taken from a Koin scope.
 */
package com.zalledor.viplayer.di

import androidx.lifecycle.ViewModel
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.ui.home.series.SeriesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// =============================================
// SeriesViewModel
// =============================================

internal class SeriesViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Resolution happens on each call, so each new view model receives whatever instances the
     * scope hands back at that moment. Passed parameters are ignored.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        SeriesViewModel(
            scope.get<CategoryInteractor>(),
            scope.get<Navigator>(),
        )
}
