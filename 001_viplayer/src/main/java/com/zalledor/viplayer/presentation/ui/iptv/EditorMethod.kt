/*
 * A two-valued choice between XTREAM and M3U_URL that carries no data.
 */
package com.zalledor.viplayer.presentation.ui.iptv

enum class EditorMethod {
    XTREAM,
    M3U_URL,
}
