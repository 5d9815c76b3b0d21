/*
 * Declares a synchronous, typed key-value settings contract whose reads take a fallback value and
 * whose writes can be observed through key-change listeners.
 */
package com.zalledor.viplayer.core.settings

/**
 * Tiny synchronous key-value settings API.
 */
interface SettingsStore {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun getString(key: String, defaultValue: String): String
    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putString(key: String, value: String)

    /** Registers a callback invoked after a key is written. */
    fun registerOnChangeListener(listener: OnChangeListener)

    /**
     * Listeners receive only the key, not the new value, so they read it back from the store.
     */
    fun interface OnChangeListener {
        fun onChanged(key: String)
    }
}
