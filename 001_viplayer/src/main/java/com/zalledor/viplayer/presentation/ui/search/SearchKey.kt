/*
 * One key of the on-screen search keyboard: the value it sends and how many grid columns it spans.
 */
package com.zalledor.viplayer.presentation.ui.search

/**
 * [value] is a character such as "A" or "7", or one of the tokens "SPACE", "BACK" and "CLEAR".
 */
data class SearchKey(
    val value: String,
    val span: Int = 1,
)
