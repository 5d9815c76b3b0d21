package com.zalledor.viplayer.domain.model

/** A sports chip: sport key, label and count. */
data class SportsChip(val sport: String, val label: String, val count: Int)
