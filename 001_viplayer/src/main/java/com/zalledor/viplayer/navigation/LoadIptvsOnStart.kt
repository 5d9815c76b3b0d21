/*
 * Asks the IPTV selection view model to load its IPTV list.
 */
package com.zalledor.viplayer.navigation

import com.zalledor.viplayer.presentation.ui.iptv.IptvSelectViewModel

internal fun loadIptvsOnStart(iptvViewModel: IptvSelectViewModel) {
    iptvViewModel.loadIptvs()
}
