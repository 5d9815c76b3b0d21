/*
 * Converts navigation routes to browser URL paths and back, so a route can be written to the
 * address bar and restored from it. toBrowserPath builds a path with optional query flags, and
 * browserPathToRoute reverses it using parseQuery and intAt. The two `when` blocks must stay in
 * step: a path written by one must be read as the same route by the other. Some data does not
 * survive the round trip, such as the second Series argument.
 */
package com.zalledor.viplayer.navigation

import com.zalledor.viplayer.presentation.navigation.Account
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.Browse
import com.zalledor.viplayer.presentation.navigation.Detail
import com.zalledor.viplayer.presentation.navigation.Downloads
import com.zalledor.viplayer.presentation.navigation.Guide
import com.zalledor.viplayer.presentation.navigation.HiddenCategories
import com.zalledor.viplayer.presentation.navigation.History
import com.zalledor.viplayer.presentation.navigation.Home
import com.zalledor.viplayer.presentation.navigation.IptvProfile
import com.zalledor.viplayer.presentation.navigation.IptvSelect
import com.zalledor.viplayer.presentation.navigation.Language
import com.zalledor.viplayer.presentation.navigation.LauncherPins
import com.zalledor.viplayer.presentation.navigation.LiveTV
import com.zalledor.viplayer.presentation.navigation.Login
import com.zalledor.viplayer.presentation.navigation.Onboarding
import com.zalledor.viplayer.presentation.navigation.OnboardingStage
import com.zalledor.viplayer.presentation.navigation.Player
import com.zalledor.viplayer.presentation.navigation.Premium
import com.zalledor.viplayer.presentation.navigation.QrLogin
import com.zalledor.viplayer.presentation.navigation.Route
import com.zalledor.viplayer.presentation.navigation.Search
import com.zalledor.viplayer.presentation.navigation.Series
import com.zalledor.viplayer.presentation.navigation.Settings
import com.zalledor.viplayer.presentation.navigation.Splash
import com.zalledor.viplayer.presentation.navigation.SportsEvents
import com.zalledor.viplayer.presentation.navigation.TvConnect

/**
 * Browser URL paths for each [Route].
 *
 * Returns `null` only for [Splash], which has no URL.
 *
 * The `when` is exhaustive (no `else`): adding a [Route] variant must fail to compile
 * until it is given a URL.
 */
fun Route.toBrowserPath(): String? = when (this) {
    Splash -> null
    Login -> "/login"
    Auth -> "/auth"
    IptvSelect -> "/iptv"
    is IptvProfile -> iptvId?.let { "/iptv/profile/$it" } ?: "/iptv/profile"
    Home -> "/home"
    is Browse -> "/browse/$type"
    is Detail -> "/detail/$id"
    is Series -> "/series/$streamId"
    is LiveTV -> channelId?.let { "/live/$it" } ?: "/live"
    is Player -> {
        // A flag is written only when it differs from what the parser assumes when that flag is
        // absent: series and resume false, play true, episode and pos null. Example: isSeries=true
        // and episodeId=3 on stream 7, other fields at those values, gives
        // "/player/7?series=1&episode=3".
        val query = buildList {
            if (isSeries) add("series=1")
            episodeId?.let { add("episode=$it") }
            if (!shouldPlay) add("play=0")
            if (resume) add("resume=1")
            positionMs?.let { add("pos=$it") }
        }
        "/player/$streamId" + if (query.isNotEmpty()) "?" + query.joinToString("&") else ""
    }
    Search -> "/search"
    Settings -> "/settings"
    Language -> "/language"
    Account -> "/account"
    Downloads -> "/downloads"
    History -> "/history"
    HiddenCategories -> "/hidden-categories"
    Guide -> "/guide"
    SportsEvents -> "/sports"
    Premium -> "/premium"
    LauncherPins -> "/pins"
    TvConnect -> "/connect"
    is QrLogin -> "/qr/$sessionId"
    is Onboarding -> when (stage) {
        OnboardingStage.Intro -> "/welcome"
        OnboardingStage.Welcome -> "/tour"
    }
}

/**
 * Inverse of [toBrowserPath]. Maps a browser URL back to a [Route]; returns `null` for anything
 * that isn't one of the app's destinations (an unknown URL, or an id-bearing route whose required
 * argument is missing or non-numeric).
 */
fun browserPathToRoute(path: String?): Route? {
    if (path == null) return null
    // Trimming whitespace and a leading "#" lets hash-style locations such as "#/home" parse like
    // "/home".
    val trimmed = path.trim().removePrefix("#")
    // An empty string, "/", "#" or "#/" is left with at most one character and maps to no route.
    if (trimmed.length <= 1) return null
    val withoutLeadingSlash = trimmed.removePrefix("/")
    val beforeQuery = withoutLeadingSlash.substringBefore('?')
    // With no "?", substringAfter returns "" and parseQuery yields an empty map.
    val queryParams = parseQuery(withoutLeadingSlash.substringAfter('?', ""))
    // split always gives at least one element, so first() cannot throw. Extra segments are
    // ignored: "/detail/4/x" gives Detail(4), and "home/" still gives Home.
    val segments = beforeQuery.split('/')

    return when (segments.first()) {
        "login" -> Login
        "auth" -> Auth
        "iptv" -> if (segments.getOrNull(1) == "profile") {
            // A missing or non-numeric profile id gives IptvProfile(null), not null. "live" below
            // behaves the same way.
            IptvProfile(iptvId = intAt(segments, 2))
        } else {
            IptvSelect
        }
        "home" -> Home
        "browse" -> intAt(segments, 1)?.let { Browse(it) }
        "detail" -> intAt(segments, 1)?.let { Detail(it) }
        "series" -> intAt(segments, 1)?.let { Series(it, "") }
        "live" -> LiveTV(channelId = intAt(segments, 1))
        "player" -> intAt(segments, 1)?.let { id ->
            Player(
                streamId = id,
                episodeId = queryParams["episode"]?.toIntOrNull(),
                isSeries = queryParams["series"] == "1",
                shouldPlay = queryParams["play"] != "0",
                resume = queryParams["resume"] == "1",
                positionMs = queryParams["pos"]?.toLongOrNull(),
            )
        }
        "search" -> Search
        "settings" -> Settings
        "language" -> Language
        "account" -> Account
        "downloads" -> Downloads
        "history" -> History
        "hidden-categories" -> HiddenCategories
        "guide" -> Guide
        "sports" -> SportsEvents
        "premium" -> Premium
        "pins" -> LauncherPins
        "connect" -> TvConnect
        "qr" -> segments.getOrNull(1)?.takeIf { it.isNotEmpty() }?.let { QrLogin(it) }
        "welcome" -> Onboarding(OnboardingStage.Intro)
        "tour" -> Onboarding(OnboardingStage.Welcome)
        else -> null
    }
}

/** The `&`-separated `key=value` pairs of a query string, keys and values taken raw (no decoding). */
private fun parseQuery(raw: String): Map<String, String> {
    if (raw.isEmpty()) return emptyMap()
    return raw.split('&').mapNotNull { pair ->
        val key = pair.substringBefore('=')
        // A pair with no "=" gets an empty value. "=x" is dropped, and "a=b=c" gives "a" the value
        // "b=c". For a duplicate key, toMap keeps the last value.
        if (key.isEmpty()) null else key to pair.substringAfter('=', "")
    }.toMap()
}

/**
 * Returns null when the index is past the end or the segment is not an integer. A negative number
 * such as "-3" still parses.
 */
private fun intAt(segments: List<String>, index: Int): Int? = segments.getOrNull(index)?.toIntOrNull()
