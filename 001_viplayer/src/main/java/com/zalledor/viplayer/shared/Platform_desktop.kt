/*
 * Builds the desktop platform label from JVM system properties and leaves out any part that is
 * blank.
 */
package com.zalledor.viplayer.shared

fun platformName(): String {
    // With no os.name set, the label starts "Desktop JVM".
    val os = System.getProperty("os.name").orEmpty().ifBlank { "JVM" }
    val version = System.getProperty("os.version").orEmpty()
    val jvm = System.getProperty("java.version").orEmpty()
    return buildString {
        append("Desktop ")
        append(os)
        if (version.isNotBlank()) append(' ').append(version)
        if (jvm.isNotBlank()) append(" (JVM ").append(jvm).append(')')
    }
}
