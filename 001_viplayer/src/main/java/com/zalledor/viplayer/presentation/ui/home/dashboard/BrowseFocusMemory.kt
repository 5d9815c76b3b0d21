/*
 * Remembers the last focused item id for each content type and for each type-and-category pair, so
 * a browse grid can restore focus where the user left it. onOpened also marks the type as pending.
 * Callers check hasPending, read pendingId, then call consume to clear the flag.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

/**
 * In-memory focus memory for browse grids.
 *
 * Kept in RAM only; it resets when the app process is killed.
 */
internal object BrowseFocusMemory {
    private val lastByCategory: MutableMap<String, Int> = mutableMapOf()
    private val lastByType: MutableMap<Int, Int> = mutableMapOf()

    // Types whose last opened item still waits for a focus restore.
    private val pendingByType: MutableSet<Int> = mutableSetOf()

    /**
     * A null category is keyed as "all", so type 2 gives "2:all" and type 2 with category 5 gives
     * "2:5".
     */
    private fun key(type: Int, categoryId: Int?): String = "$type:${categoryId ?: "all"}"

    fun lastId(type: Int, categoryId: Int?): Int? {
        // Prefer exact category; fall back to last across all categories for this type.
        return lastByCategory[key(type, categoryId)] ?: lastByType[type]
    }

    fun onFocused(type: Int, categoryId: Int?, id: Int) {
        lastByCategory[key(type, categoryId)] = id
        lastByType[type] = id
    }

    fun onOpened(type: Int, categoryId: Int?, id: Int) {
        onFocused(type, categoryId, id)
        pendingByType.add(type)
    }

    fun hasPending(type: Int): Boolean = pendingByType.contains(type)

    fun pendingId(type: Int): Int? = lastByType[type]

    fun consume(type: Int) {
        pendingByType.remove(type)
    }
}
