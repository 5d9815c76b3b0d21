/*
 * Lets callers start launcher sync or clear work without waiting on it.
 */
package com.zalledor.viplayer.tvlauncher

/**
 * Launcher sync hooks. Both default to no-ops, so implementations only
 * override what they need.
 */
interface TvLauncherSyncManager {
    fun syncInBackground() {}
    fun clearInBackground() {}
}
