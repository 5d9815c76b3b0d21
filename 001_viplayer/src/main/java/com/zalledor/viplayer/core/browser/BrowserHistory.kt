package com.zalledor.viplayer.core.browser

/**
 * Access to the browser History stack. Besides real app paths it may hold synthetic overlay
 * sentinels (see `OVERLAY_SUFFIX`).
 *
 * `NoBrowserHistory` is the no-op for hosts without a browser history: [push]/[replace]/[go]
 * do nothing and [currentPath] is `null`.
 */
interface BrowserHistory {
    /** The current path, or `null` when there is no browser history to query. */
    fun currentPath(): String?

    /** Push [path] as a new Browser-History entry. */
    fun push(path: String)

    /** Replace the current Browser-History entry with [path] in place. */
    fun replace(path: String)

    /** Move the history cursor by [delta] entries (e.g. `-1` = a real back). */
    fun go(delta: Int)

    /** Register [onPath] to be called with the path on history changes. */
    fun observe(onPath: (String) -> Unit)
}
