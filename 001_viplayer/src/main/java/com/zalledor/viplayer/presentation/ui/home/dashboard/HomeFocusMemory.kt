/*
 * Keeps Home focus positions in a process-wide singleton so that they outlive the dashboard's
 * composition. The plain fields are not snapshot state, so writing them alone triggers no
 * recomposition; composition sees a change only when restoreVersion changes.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * Focus memory for the TV Home dashboard: the last focused lane and the item
 * indices within the lanes. The shelf is remembered by title together with an
 * index. [restoreVersion] is snapshot state, so changing it is observed by
 * composition.
 *
 * Second set (`return*`): where the user was when they left Home, recorded by
 * the `capture*` functions.
 */
internal object HomeFocusMemory {
	var last: String? = null
	var sportsIndex: Int? = null
	var featureIndex: Int? = null
	var quickIndex: Int? = null
	var shelfTitle: String? = null
	var shelfIndex: Int = 0
	var restoreVersion by mutableIntStateOf(0)

	// --- Return-to-Home memory: the opener the user left from. ---------------
	/** "shelf" | "feature" | "quick", or null before anything was captured. */
	var returnKind: String? = null
	var returnShelfTitle: String? = null
	var returnShelfIndex: Int = 0
	var returnFeatureIndex: Int = 0
	var returnQuickIndex: Int = 0

	/**
	 * Each capture replaces returnKind, so the latest call wins, while indices left by earlier
	 * captures of other kinds stay stored.
	 */
	fun captureShelf(title: String, index: Int) {
		returnKind = "shelf"
		returnShelfTitle = title
		returnShelfIndex = index
	}

	fun captureFeature(index: Int) {
		returnKind = "feature"
		returnFeatureIndex = index
	}

	fun captureQuick(index: Int) {
		returnKind = "quick"
		returnQuickIndex = index
	}
}
