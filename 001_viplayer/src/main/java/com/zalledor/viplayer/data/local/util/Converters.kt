/*
 * Room type converters that store a list of strings as a single JSON array text column and read it
 * back.
 */
package com.zalledor.viplayer.data.local.util

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class Converters {
    @TypeConverter
    fun fromBackdropPathList(backdropPath: List<String>): String {
        return Json.encodeToString(ListSerializer(String.serializer()), backdropPath)
    }

    @TypeConverter
    fun toBackdropPathList(backdropPathString: String): List<String> {
        // Decoding as a nullable list turns a stored JSON null into an empty list instead of null.
        return Json.decodeFromString<List<String>?>(
            backdropPathString
        ).orEmpty()
    }
}
