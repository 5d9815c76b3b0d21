/*
 * Holds either a normalized URL or the reason it was rejected; the two factories set exactly one
 * of them.
 */
package com.zalledor.viplayer.presentation.ui.iptv

internal data class IptvUrlCheck(
    val url: String?,
    val problem: IptvUrlProblem?,
) {
    val isValid: Boolean get() = url != null

    companion object {
        fun of(url: String) = IptvUrlCheck(url, problem = null)

        fun reject(problem: IptvUrlProblem) = IptvUrlCheck(url = null, problem)
    }
}
