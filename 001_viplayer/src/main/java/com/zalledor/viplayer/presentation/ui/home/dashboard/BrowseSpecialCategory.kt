package com.zalledor.viplayer.presentation.ui.home.dashboard

/** A category id paired with its display title. */
internal data class BrowseSpecialCategory(val id: Int, val title: String)
