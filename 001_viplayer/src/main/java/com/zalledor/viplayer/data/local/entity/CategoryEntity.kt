/*
 * Room row for a user's category, built either directly or from a network CategoryResponse plus
 * the caller's type, user and order, and mapped by its type to a path prefix.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalledor.viplayer.data.remote.model.CategoryResponse

@Entity
data class CategoryEntity(
    @PrimaryKey
    val categoryId: Int?,
    val categoryName: String?,
    val parentId: Int?,
    val type: Int?,//2 movie, 3 series
    val userId: Int?,
    val orderNumber: Int? = 0,
) {
    /**
     * Takes the id through toInt on the response value, keeping null when the response has none.
     */
    constructor(categoryResponse: CategoryResponse, type: Int, userId: Int?, order: Int?) : this(
        categoryResponse.categoryId?.toInt(),
        categoryResponse.categoryName,
        categoryResponse.parentId,
        type, userId, order
    )

    /**
     * Type 3 gives "series/"; null or any unlisted type yields nothing appended.
     */
    fun getTypeString(): String {
        return when (type) {
            2 -> {
                "movie/"
            }

            3 -> {
                "series/"
            }

            else -> {
                ""
            }
        }
    }
}
