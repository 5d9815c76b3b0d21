/*
 * Pairs an optional path string with an integer id, with no behaviour of its own.
 */
package com.zalledor.viplayer.navigation

internal data class Traversal(
    val path: String?,
    val id: Int
)
