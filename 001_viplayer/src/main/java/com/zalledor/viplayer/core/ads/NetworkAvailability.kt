/*
 * Single-method online check; because it is a fun interface, it can be supplied as a lambda.
 */
package com.zalledor.viplayer.core.ads

/**
 * Minimal online check.
 */
fun interface NetworkAvailability {
    fun isOnline(): Boolean
}
