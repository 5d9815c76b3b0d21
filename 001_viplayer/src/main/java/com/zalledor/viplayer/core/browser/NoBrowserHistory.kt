/*
 * Serves as the no-op history for hosts without a browser: nothing is recorded and no path is ever
 * reported.
 */
package com.zalledor.viplayer.core.browser

object NoBrowserHistory : BrowserHistory {
    override fun currentPath(): String? = null

    override fun push(path: String) = Unit

    override fun replace(path: String) = Unit

    override fun go(delta: Int) = Unit

    override fun observe(onPath: (String) -> Unit) = Unit
}
