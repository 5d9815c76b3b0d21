/*
 * Key-value storage for the TV-connect screen: the TV session id and the phone's selected TV. The
 * desktop binds the java.util.prefs store; the in-memory store is the view model's default and
 * forgets everything when the process ends.
 */
package com.zalledor.viplayer.presentation.ui.connect

import com.zalledor.viplayer.core.platform.viplayerPreferences
import java.util.prefs.Preferences

/**
 * String values kept between TV-connect sessions.
 */
interface TvConnectPreferences {
    /** The value stored under [key], or [defaultValue] when there is none. */
    fun getString(key: String, defaultValue: String?): String?

    /** Stores [value] under [key]. */
    fun putString(key: String, value: String)
}

/**
 * Process-wide in-memory store.
 */
object InMemoryTvConnectPreferences : TvConnectPreferences {
    private val values = mutableMapOf<String, String>()

    override fun getString(key: String, defaultValue: String?): String? =
        synchronized(values) { values[key] } ?: defaultValue

    override fun putString(key: String, value: String) {
        synchronized(values) { values[key] = value }
    }
}

/**
 * `java.util.prefs`-backed store; without a preferences node it keeps the values in memory.
 */
class PreferencesTvConnectPreferences(
    private val preferences: Preferences? = viplayerPreferences()
) : TvConnectPreferences {

    override fun getString(key: String, defaultValue: String?): String? =
        if (preferences != null) preferences.get(key, defaultValue)
        else InMemoryTvConnectPreferences.getString(key, defaultValue)

    override fun putString(key: String, value: String) {
        if (preferences != null) preferences.put(key, value)
        else InMemoryTvConnectPreferences.putString(key, value)
    }
}
