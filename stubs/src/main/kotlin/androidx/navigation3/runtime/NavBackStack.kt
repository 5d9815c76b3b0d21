/*
 * Replacement for the Navigation 3 runtime library (androidx.navigation3.runtime), which no
 * registry here serves for the desktop JVM. Written from this project's callers: only the members
 * they use. The back stack is a snapshot-state list, so Compose redraws when entries change.
 */
package androidx.navigation3.runtime

import androidx.compose.runtime.mutableStateListOf

/** A mutable, observable list of navigation entries; the last entry is the current screen. */
class NavBackStack<T : NavKey>(vararg elements: T) :
    MutableList<T> by mutableStateListOf(*elements)
