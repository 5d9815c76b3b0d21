/*
 * Replacement for the Navigation 3 runtime library (androidx.navigation3.runtime), which no
 * registry here serves for the desktop JVM. Written from this project's callers: only the members
 * they use. A back stack entry is any NavKey.
 */
package androidx.navigation3.runtime

/** Marks a type that can stand on a [NavBackStack]. */
interface NavKey
