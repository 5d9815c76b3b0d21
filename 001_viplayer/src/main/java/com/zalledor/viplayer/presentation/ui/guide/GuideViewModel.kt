/*
 * Holds the programme guide's state for one category: a list of channels with their programmes in
 * a three-hour window, exposed as a read-only StateFlow. The category list is collected from the
 * database in init, and the first emission starts a load. selectCategory, shiftWindow, jumpToNow
 * and retry all go through load, which replaces any running load and rebuilds the rows. The window
 * offset lives in windowShiftMs and is added to a start point recomputed from the clock on every
 * load.
 */
package com.zalledor.viplayer.presentation.ui.guide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.GuideChannelModel
import com.zalledor.viplayer.presentation.model.GuideProgramModel
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Backs the TV programme guide: loads a limited number of channels for a category and their
 * programmes within a fixed time window.
 */
class GuideViewModel(
    private val channelInteractor: ChannelInteractor,
    private val categoryInteractor: CategoryInteractor,
) : ViewModel() {

    data class GuideRow(
        val channel: GuideChannelModel,
        val programs: List<GuideProgramModel>,
    )

    data class GuideState(
        val isLoading: Boolean = true,
        val categories: List<CategoryModel> = emptyList(),
        val currentCategory: CategoryModel? = null,
        val rows: List<GuideRow> = emptyList(),
        val windowStart: Long = 0L,
        val windowEnd: Long = 0L,
        /** Whether any guide data is available. */
        val hasEpgData: Boolean = true,
        val error: String? = null,
    ) {
        /**
         * Kept at least 1, so the initial 0..0 window gives 1 rather than 0; after a load it is
         * always WINDOW_LENGTH_MS.
         */
        val windowDuration: Long get() = (windowEnd - windowStart).coerceAtLeast(1L)

        /**
         * True when loading finished without error and no row has any programme within the
         * displayed window. Computed from the rows, not [hasEpgData].
         */
        val showsEmptySchedule: Boolean get() = !isLoading && error == null && rows.all { it.programs.isEmpty() }
    }

    private val _state = MutableStateFlow(GuideState())
    val state: StateFlow<GuideState> = _state.asStateFlow()

    /**
     * Accumulated offset from the computed window start; selectCategory and jumpToNow reset it,
     * while shiftWindow and retry keep it.
     */
    private var windowShiftMs = 0L
    /**
     * Only one load runs at a time, because load cancels this job before starting another.
     */
    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            categoryInteractor.getCategoriesFromDb(1).collect { all ->
                // Keep the current category when the list is re-emitted; load only when no rows
                // are shown yet and no load is running.
                val current = _state.value.currentCategory
                // Prefers the category already shown, matched by id, and otherwise falls back to
                // the first one; it is null only for an empty list.
                val target = all.firstOrNull { it.id == current?.id } ?: all.firstOrNull()
                _state.update { it.copy(categories = all) }
                // Re-emissions after rows exist, or while a load is active, only refresh the
                // category list.
                if (target != null && _state.value.rows.isEmpty() && loadJob?.isActive != true) {
                    load(target)
                }
            }
        }
    }

    fun selectCategory(category: CategoryModel) {
        windowShiftMs = 0L
        load(category)
    }

    /** Shifts the visible timeframe by whole hours (negative = earlier). */
    fun shiftWindow(hours: Int) {
        val category = _state.value.currentCategory ?: return
        // For example, shiftWindow(-2) adds -7,200,000 ms, moving the window two hours earlier on
        // the next load.
        windowShiftMs += hours * 60L * 60L * 1000L
        load(category)
    }

    fun jumpToNow() {
        val category = _state.value.currentCategory ?: return
        windowShiftMs = 0L
        load(category)
    }

    fun retry() {
        val category = _state.value.currentCategory ?: return
        load(category)
    }

    private fun load(category: CategoryModel) {
        // Cancelling first stops an older load from later overwriting the state of a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // currentCategory is set before fetching, so retry and shiftWindow still have a
            // category even if this load fails.
            _state.update { it.copy(isLoading = true, currentCategory = category, error = null) }
            try {
                val channels = channelInteractor.getGuideChannels(category.id, GUIDE_CHANNEL_LIMIT)
                val windowStart = windowStartFor(Clock.System.now().toEpochMilliseconds()) + windowShiftMs
                val windowEnd = windowStart + WINDOW_LENGTH_MS
                // Null or blank epgIds are dropped and duplicates merged; with none left, no
                // programme query is made.
                val programsByEpgId = channels
                    .mapNotNull { it.epgId?.takeIf(String::isNotBlank) }
                    .distinct()
                    .let { epgIds ->
                        if (epgIds.isEmpty()) emptyMap()
                        else channelInteractor.getGuidePrograms(epgIds, windowStart, windowEnd)
                    }
                val hasEpg = channelInteractor.hasEpgData()
                _state.update {
                    it.copy(
                        isLoading = false,
                        rows = channels.map { ch -> GuideRow(ch, programsByEpgId[ch.epgId].orEmpty()) },
                        windowStart = windowStart,
                        windowEnd = windowEnd,
                        hasEpgData = hasEpg,
                    )
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Only isLoading and error change here, so rows and the window from the previous
                // successful load stay in the state.
                _state.update { it.copy(isLoading = false, error = e.message ?: "Could not load the guide") }
            }
        }
    }

    companion object {
        /**
         * Three hours in milliseconds.
         */
        const val WINDOW_LENGTH_MS = 10_800_000L
        const val GUIDE_CHANNEL_LIMIT = 30

        /**
         * Start of the guide window: the current top of the hour in the system time zone,
         * minus half an hour.
         */
        fun windowStartFor(nowMs: Long): Long {
            val tz = TimeZone.currentSystemDefault()
            val local = Instant.fromEpochMilliseconds(nowMs).toLocalDateTime(tz)
            val topOfHour = LocalDateTime(local.year, local.month, local.day, local.hour, 0, 0, 0)
            // Example: at 14:47 local time the top of the hour is 14:00, so the start is 13:30 and
            // the window runs to 16:30.
            return topOfHour.toInstant(tz).toEpochMilliseconds() - 30 * 60 * 1000L
        }
    }
}
