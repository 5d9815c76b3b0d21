/*
 * Drives a settings screen where the user marks categories as hidden for each content kind.
 * Category lists come from the interactor's database flows, are cleaned and sorted, and are
 * combined into three tabs. The hidden-id set follows the selected user's id and re-subscribes to
 * the repository's three per-kind flows whenever that id changes. All flows start eagerly in
 * viewModelScope, so toggle and refresh act only after a non-null user id has arrived.
 */
package com.zalledor.viplayer.presentation.ui.settings

import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.core.BaseViewModel
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.repository.LoginRepository
import com.zalledor.viplayer.domain.repository.PreferencesRepository
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.shared.ioDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Backs the Settings → "Hidden categories" screen.
 *
 * Surfaces the category catalog for each content kind (movie / series / live)
 * and exposes the user's hidden set sourced from [PreferencesRepository]. Toggling
 * writes straight to the repository; refreshing goes through
 * [PreferencesRepository.refresh].
 */
class HiddenCategoriesViewModel(
    private val categoryInteractor: CategoryInteractor,
    private val preferencesRepository: PreferencesRepository,
    loginRepository: LoginRepository,
    navigator: Navigator,
) : BaseViewModel(navigator) {

    /**
     * Kept as an eager StateFlow so toggle and refresh can read the current id synchronously
     * through value; it starts as null and is null whenever no user is selected, which turns both
     * actions into no-ops.
     */
    private val profileId: StateFlow<Int?> =
        loginRepository.getSelectedUser()
            .map { it?.id }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The three tabs the screen renders, in declaration order, built from the
     * three category flows below.
     */
    val tabs: StateFlow<List<HiddenCategoriesTab>> =
        combine(
            categoriesOf(2),
            categoriesOf(3),
            categoriesOf(1),
        ) { movies, series, live ->
            listOf(
                HiddenCategoriesTab(
                    "movie",
                    kindLabelRes("movie"),
                    movies,
                ),
                HiddenCategoriesTab(
                    "series",
                    kindLabelRes("series"),
                    series,
                ),
                HiddenCategoriesTab(
                    "live",
                    kindLabelRes("live"),
                    live,
                ),
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Union of every hidden category id across the three content types for the
     * selected profile.
     */
    val hiddenIds: StateFlow<Set<Int>> =
        profileId
            .filterNotNull()
            .distinctUntilChanged()
            .transformLatest { id ->
                emitAll(
                    combine(
                        hiddenOf(id, "movie"),
                        hiddenOf(id, "series"),
                        hiddenOf(id, "live"),
                    ) { movie, series, live -> movie + series + live },
                )
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    fun toggle(kind: String, categoryId: Int, hidden: Boolean) {
        // With no resolved profile the toggle is dropped, not retried later.
        val id = profileId.value ?: return
        // No local state changes here; the new hidden state reaches the screen only when the
        // repository's flow emits again into hiddenIds.
        viewModelScope.launch(ioDispatcher) {
            preferencesRepository.setCategoryHidden(
                id,
                kind,
                categoryId,
                hidden,
            )
        }
    }

    /**
     * Refreshes the selected profile's data via [PreferencesRepository.refresh].
     */
    fun refresh() {
        // Same guard as toggle: nothing is refreshed until a profile id exists.
        val id = profileId.value ?: return
        viewModelScope.launch(ioDispatcher) {
            preferencesRepository.refresh(id)
        }
    }

    /**
     * Blank titles are filtered before distinctBy keeps the first row per id, then names sort
     * case-insensitively; for example, titles "b", " " and "A" with distinct ids become "A", "b".
     * Every emission from the database flow rebuilds the whole list.
     */
    private fun categoriesOf(category: Int): Flow<List<HiddenCategoryRow>> =
        categoryInteractor.getCategoriesFromDb(category).map { rows ->
            rows.map { HiddenCategoryRow(it.id, it.title) }
                .filter { it.name.isNotBlank() }
                .distinctBy { it.id }
                .sortedBy { it.name.lowercase() }
        }

    /**
     * Called for each content kind inside hiddenIds; when the profile id changes, transformLatest
     * cancels the previous profile's three subscriptions before these new ones start.
     */
    private fun hiddenOf(profileId: Int, contentType: String) =
        preferencesRepository.observeHiddenCategories(profileId, contentType)
}
