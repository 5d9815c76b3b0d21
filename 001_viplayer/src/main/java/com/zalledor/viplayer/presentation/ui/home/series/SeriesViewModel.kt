/*
 * Merges categories read from the database with a selected category id into one state flow whose
 * items carry a selected flag; updateSelected changes the id and the flow recomputes.
 */
package com.zalledor.viplayer.presentation.ui.home.series

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.navigation.Navigator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class SeriesViewModel(
    categoryInteractor: CategoryInteractor,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    /**
     * Zero is treated as no selection in the mapping below.
     */
    private val _selected = MutableStateFlow(0)

    val state: StateFlow<List<CategoryModel>> = combine(
        categoryInteractor.getCategoriesFromDb(3),
        _selected
    ) { categories, selectedId ->
        categories.filter { it.channels.isNotEmpty() }.mapIndexed { index, category ->
            // With nothing selected yet, the first category is highlighted.
            val targetId = if (selectedId == 0 && index == 0) category.id else selectedId
            // With ids 7 and 9, selection 0 marks 7; after updateSelected(9) only 9 is marked, and
            // an absent id marks none.
            category.copy(isSelected = category.id == targetId)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())


    fun updateSelected(categoryId: Int) {
        _selected.value = categoryId;
    }

}
