/*
 * Stores typed settings either in a java.util.prefs node or, when none is given, in a plain
 * in-memory map, and tells every registered listener the key after each put. Reads and writes
 * choose the backing through the same null check on preferences, so the map is used only when
 * preferences is null. Listeners run synchronously on the writing thread.
 */
package com.zalledor.viplayer.core.settings

import com.zalledor.viplayer.core.platform.viplayerPreferences
import com.zalledor.viplayer.core.settings.SettingsStore.OnChangeListener
import java.util.concurrent.CopyOnWriteArrayList
import java.util.prefs.Preferences

/**
 * [java.util.prefs.Preferences]-backed [SettingsStore].
 *
 * Store-owned [OnChangeListener]s are notified after every write.
 *
 * If [preferences] is `null` we keep state in a tiny in-memory backing
 * store instead.
 */
class PreferencesSettingsStore(
    private val preferences: Preferences? = viplayerPreferences(),
) : SettingsStore {

    /**
     * Values are held as Any and read back with a safe cast, so a key written as an Int and read
     * as a Boolean yields the default.
     */
    private val memory: MutableMap<String, Any> = mutableMapOf()
    /**
     * Copy-on-write lets notifyChanged iterate while another thread registers a listener, without
     * a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<OnChangeListener>()

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        preferences?.getBoolean(key, defaultValue) ?: (memory[key] as? Boolean ?: defaultValue)

    override fun getInt(key: String, defaultValue: Int): Int =
        preferences?.getInt(key, defaultValue) ?: (memory[key] as? Int ?: defaultValue)

    override fun getString(key: String, defaultValue: String): String =
        preferences?.get(key, defaultValue) ?: (memory[key] as? String ?: defaultValue)

    override fun putBoolean(key: String, value: Boolean) {
        preferences?.putBoolean(key, value) ?: run { memory[key] = value }
        notifyChanged(key)
    }

    override fun putInt(key: String, value: Int) {
        preferences?.putInt(key, value) ?: run { memory[key] = value }
        notifyChanged(key)
    }

    override fun putString(key: String, value: String) {
        preferences?.put(key, value) ?: run { memory[key] = value }
        notifyChanged(key)
    }

    override fun registerOnChangeListener(listener: OnChangeListener) {
        // addIfAbsent means a listener registered twice is still called only once per write.
        listeners.addIfAbsent(listener)
    }

    private fun notifyChanged(key: String) {
        // `runCatching` so a misbehaving listener can't poison the writer.
        listeners.forEach { runCatching { it.onChanged(key) } }
    }
}
