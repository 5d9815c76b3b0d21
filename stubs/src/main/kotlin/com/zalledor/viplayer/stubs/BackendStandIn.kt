/*
 * Stand-in for the app's backend, for local runs and tests. It answers the /api/v1 endpoints the
 * program calls (auth and QR login, premium, TV licence, TV pairing and play commands, IPTV
 * profiles, watch history, watchlist, reactions, preferences, sports, telemetry, privacy consent
 * and push tokens) and keeps all state in memory. Sign-up and login issue tokens that the other
 * calls must carry as `Authorization: Bearer`; a call without a valid one gets 401. Billing always
 * answers "not premium" and the TV-licence checks always refuse. Sports come from a data file.
 */
package com.zalledor.viplayer.stubs

import com.sun.net.httpserver.HttpServer
import com.zalledor.viplayer.data.model.AccountDeleteRequest
import com.zalledor.viplayer.data.model.CommandAckRequest
import com.zalledor.viplayer.data.model.LoginRequest
import com.zalledor.viplayer.data.model.MobilePairRequest
import com.zalledor.viplayer.data.model.PlayOnTvRequest
import com.zalledor.viplayer.data.model.PreferenceSaveRequest
import com.zalledor.viplayer.data.model.ReactionSaveRequest
import com.zalledor.viplayer.data.model.RefreshRequest
import com.zalledor.viplayer.data.model.SignupRequest
import com.zalledor.viplayer.data.model.TvLicenseRedeemRequest
import com.zalledor.viplayer.data.model.TvSessionInitiateRequest
import com.zalledor.viplayer.data.model.WatchlistSaveRequest
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.ExecutorService

/**
 * The backend stand-in on 127.0.0.1:[port] (0 picks a free port). Sports events are read from
 * [sportsFile]; their times are minutes relative to the moment the server starts. Access tokens
 * stop working after [tokenLifetimeSeconds]; the refresh token then gets a new pair.
 */
class BackendStandIn(port: Int, sportsFile: Path, private val tokenLifetimeSeconds: Long = 3600) {

    private val random = SecureRandom()
    private val startedAt = Instant.now().truncatedTo(ChronoUnit.MINUTES)
    private val sports = standInJson.parseToJsonElement(Files.readString(sportsFile)).jsonObject
    private val http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build()

    private val accounts = mutableMapOf<String, Account>()
    private val sessions = mutableMapOf<String, Session>()
    private val qrSessions = mutableMapOf<String, QrSession>()
    private val tvSessions = mutableMapOf<String, TvSession>()
    private val commands = mutableListOf<TvCommand>()
    private val profiles = mutableMapOf<String, ProfileData>()
    private val iptvProfiles = mutableMapOf<Int, Pair<Account, JsonObject>>()
    private var nextIptvId = 1
    private val telemetry = mutableListOf<JsonObject>()
    private val consents = mutableListOf<JsonObject>()
    private val pushTokens = mutableMapOf<String, JsonObject>()

    private val server: HttpServer = startServer(port, routes())

    /** The port the server listens on. */
    val port: Int get() = server.address.port

    /** Stops the server. */
    fun stop() {
        server.stop(0)
        (server.executor as ExecutorService).shutdown()
    }

    private fun routes() = listOf(
        // Sign-up, login, tokens and the account.
        Route("POST", "/api/v1/auth/signup", open { call ->
            val request = call.bodyAs<SignupRequest>()
            if (request.username.isBlank() || request.password.isBlank() || '@' !in request.email) {
                throw BadRequest(422, "Username, e-mail and password are required")
            }
            if (accounts.values.any { it.username.equals(request.username, true) || it.email.equals(request.email, true) }) {
                throw BadRequest(400, "Username or e-mail already registered")
            }
            val account = Account(token(8), request.username, request.email, request.password)
            accounts[account.id] = account
            tokenReply(newSession(account))
        }),
        Route("POST", "/api/v1/auth/login/json", open { call ->
            val request = call.bodyAs<LoginRequest>()
            val account = accounts.values.firstOrNull {
                (it.username.equals(request.username, true) || it.email.equals(request.username, true)) &&
                    it.password == request.password
            } ?: throw BadRequest(401, "Incorrect username or password")
            tokenReply(newSession(account))
        }),
        Route("POST", "/api/v1/auth/refresh", open { call ->
            val refreshToken = call.bodyAs<RefreshRequest>().refresh_token
            val old = sessions.values.firstOrNull { it.refresh == refreshToken }
                ?: throw BadRequest(401, "Invalid refresh token")
            sessions.remove(old.access)
            tokenReply(newSession(old.account))
        }),
        Route("POST", "/api/v1/auth/logout", signedIn { call, _ ->
            sessions.remove(bearer(call))
            message("Logged out")
        }),
        Route("GET", "/api/v1/auth/me", signedIn { _, account ->
            jsonReply(buildJsonObject {
                put("id", account.id)
                put("username", account.username)
                put("email", account.email)
                put("is_active", true)
            })
        }),
        Route("DELETE", "/api/v1/auth/me", signedIn { call, account ->
            val request = call.bodyAs<AccountDeleteRequest>()
            if (request.confirm != "DELETE") throw BadRequest(400, "Send confirm=DELETE to delete the account")
            if (request.password != null && request.password != account.password) throw BadRequest(403, "Incorrect password")
            accounts.remove(account.id)
            sessions.values.removeIf { it.account == account }
            profiles.keys.removeIf { it.startsWith("${account.id}:") }
            iptvProfiles.values.removeIf { it.first == account }
            tvSessions.values.removeIf { it.owner == account || it.linkedTo == account }
            message("Account deleted")
        }),

        // QR login: the desktop starts a session and polls it; a signed-in phone authorises it.
        Route("POST", "/api/v1/auth/qr/initiate", open { call ->
            val qr = QrSession(token(16), Instant.now().plus(5, ChronoUnit.MINUTES))
            qrSessions[qr.id] = qr
            jsonReply(buildJsonObject {
                put("session_id", qr.id)
                put("expires_at", qr.expiresAt.toString())
                put("qr_url", "http://${call.header("Host") ?: "127.0.0.1:$port"}/qr/${qr.id}")
            })
        }),
        Route("GET", "/api/v1/auth/qr/status/{}", open { call ->
            val qr = qrSessions[call.args[0]] ?: throw BadRequest(404, "Unknown QR session")
            val session = qr.session
            jsonReply(buildJsonObject {
                when {
                    session != null -> {
                        put("status", "authorized")
                        put("access_token", session.access)
                        put("refresh_token", session.refresh)
                        put("token_type", "bearer")
                    }
                    Instant.now().isAfter(qr.expiresAt) -> put("status", "expired")
                    else -> put("status", "pending")
                }
            })
        }),
        Route("POST", "/api/v1/auth/qr/authorize/{}", signedIn { call, account ->
            val qr = qrSessions[call.args[0]] ?: throw BadRequest(404, "Unknown QR session")
            if (qr.session != null) throw BadRequest(409, "QR session already authorised")
            if (Instant.now().isAfter(qr.expiresAt)) throw BadRequest(410, "QR session expired")
            qr.session = newSession(account)
            message("Authorized")
        }),

        // Billing: never premium. TV licence: never granted.
        Route("GET", "/api/v1/premium/status", signedIn { _, _ ->
            jsonReply(buildJsonObject { put("is_premium", false) })
        }),
        Route("GET", "/api/v1/tv-licenses/status", signedIn { _, _ -> licenceRequired() }),
        Route("POST", "/api/v1/tv-licenses/redeem", signedIn { call, _ ->
            call.bodyAs<TvLicenseRedeemRequest>()
            jsonReply(buildJsonObject {
                put("details", buildJsonObject {
                    put("code", "invalid_code")
                    put("message", "This code is not valid.")
                })
            }, 400)
        }),

        // TV pairing and play commands.
        Route("POST", "/api/v1/connect/tv/session/initiate", signedIn { call, account ->
            // Opening a session for a device id binds that device's TV licence, which this
            // stand-in never grants; a session without a device id is opened for pairing.
            if (call.bodyAs<TvSessionInitiateRequest>().deviceUid != null) return@signedIn licenceRequired()
            var code: String
            do code = (100000 + random.nextInt(900000)).toString() while (tvSessions.values.any { it.pairCode == code })
            val tv = TvSession(token(12), code, Instant.now().plus(10, ChronoUnit.MINUTES), account)
            tvSessions[tv.id] = tv
            jsonReply(buildJsonObject {
                put("session_id", tv.id)
                put("pair_code", tv.pairCode)
                put("expires_at", tv.expiresAt.toString())
            })
        }),
        Route("POST", "/api/v1/connect/mobile/pair", signedIn { call, account ->
            val code = call.bodyAs<MobilePairRequest>().pair_code.trim()
            val tv = tvSessions.values.firstOrNull {
                it.pairCode == code && it.linkedTo == null && Instant.now().isBefore(it.expiresAt)
            }
                ?: throw BadRequest(404, "Unknown or expired pair code")
            tv.linkedTo = account
            jsonReply(linkedDevice(tv))
        }),
        Route("GET", "/api/v1/connect/mobile/devices", signedIn { _, account ->
            jsonReply(JsonArray(tvSessions.values.filter { it.linkedTo == account }.map { linkedDevice(it) }))
        }),
        Route("POST", "/api/v1/connect/mobile/play", signedIn { call, account ->
            val request = call.bodyAs<PlayOnTvRequest>()
            val tv = tvSessions[request.device_id]?.takeIf { it.linkedTo == account }
                ?: throw BadRequest(404, "Unknown device")
            val command = TvCommand(token(12), tv, request)
            commands += command
            jsonReply(buildJsonObject {
                put("command_id", command.id)
                put("status", command.status)
            })
        }),
        Route("GET", "/api/v1/connect/tv/commands/next", signedIn { call, account ->
            val tv = tvSessions[call.query["session_id"]]?.takeIf { it.owner == account }
                ?: throw BadRequest(404, "Unknown TV session")
            tv.lastSeen = Instant.now()
            val command = commands.firstOrNull { it.tv == tv && it.status == "queued" }
            command?.status = "delivered"
            jsonReply(buildJsonObject {
                if (command != null) put("command", buildJsonObject {
                    put("command_id", command.id)
                    put("stream_id", command.request.stream_id)
                    put("is_live", command.request.is_live)
                    put("is_series", command.request.is_series)
                    command.request.episode_id?.let { put("episode_id", it) }
                    command.request.position_ms?.let { put("position_ms", it) }
                })
            })
        }),
        Route("POST", "/api/v1/connect/tv/commands/{}/ack", signedIn { call, account ->
            val command = commands.firstOrNull { it.id == call.args[0] && it.tv.owner == account }
                ?: throw BadRequest(404, "Unknown command")
            val ack = call.bodyAs<CommandAckRequest>()
            command.status = ack.status
            command.message = ack.message
            jsonReply(buildJsonObject {
                put("command_id", command.id)
                put("status", command.status)
            })
        }),

        // The account's IPTV profiles; verify asks the profile's provider over HTTP.
        Route("GET", "/api/v1/iptv", signedIn { _, account ->
            jsonReply(JsonArray(iptvProfiles.values.filter { it.first == account }.map { it.second }))
        }),
        Route("POST", "/api/v1/iptv", signedIn { call, account ->
            val now = Instant.now().toString()
            val profile = withFields(call.bodyAs<JsonObject>(), "id" to JsonPrimitive(nextIptvId++),
                "created_at" to JsonPrimitive(now), "updated_at" to JsonPrimitive(now))
            iptvProfiles[profile["id"]!!.jsonPrimitive.int] = account to profile
            jsonReply(profile, 201)
        }),
        Route("PUT", "/api/v1/iptv/{}", signedIn { call, account ->
            val old = iptvProfile(call, account)
            val profile = withFields(call.bodyAs<JsonObject>(), "id" to old["id"]!!,
                "created_at" to old["created_at"]!!, "updated_at" to JsonPrimitive(Instant.now().toString()))
            iptvProfiles[profile["id"]!!.jsonPrimitive.int] = account to profile
            jsonReply(profile)
        }),
        Route("DELETE", "/api/v1/iptv/{}", signedIn { call, account ->
            iptvProfiles.remove(iptvProfile(call, account)["id"]!!.jsonPrimitive.int)
            message("Deleted")
        }),
        Route("POST", "/api/v1/iptv/{}/verify") { call ->
            val profile = synchronized(this) { iptvProfile(call, account(call)) }
            val problem = verify(profile)
            jsonReply(buildJsonObject {
                put("is_valid", problem == null)
                put("message", problem)
            })
        },

        // Watch history per profile.
        Route("POST", "/api/v1/history/progress", signedIn { call, account ->
            val request = call.bodyAs<WatchHistoryProgressRequest>()
            val data = profileData(account, request.profile_id)
            val ignored = mutableListOf<JsonObject>()
            val rows = mutableListOf<HistoryRow>()
            for (event in request.events) {
                val at = runCatching { Instant.parse(event.client_event_at) }.getOrNull()
                val key = "${event.kind}:${event.stream_id}"
                val old = data.history[key]
                val reason = when {
                    event.kind != "movie" && event.kind != "episode" -> "invalid_kind"
                    at == null -> "invalid_time"
                    old != null && Instant.parse(old.last_watched_at).isAfter(at) -> "stale"
                    else -> null
                }
                if (reason != null) {
                    ignored += buildJsonObject {
                        put("kind", event.kind)
                        put("stream_id", event.stream_id)
                        put("reason", reason)
                    }
                    continue
                }
                val row = HistoryRow(
                    kind = event.kind,
                    stream_id = event.stream_id,
                    series_id = event.series_id ?: old?.series_id,
                    season = event.season ?: old?.season,
                    episode = event.episode ?: old?.episode,
                    title = event.title ?: old?.title,
                    poster = event.poster ?: old?.poster,
                    position_ms = event.position_ms,
                    duration_ms = event.duration_ms,
                    progress = if (event.duration_ms > 0) event.position_ms.toDouble() / event.duration_ms else 0.0,
                    completed = event.completed,
                    last_watched_at = at!!.toString(),
                    revision = (old?.revision ?: 0) + 1,
                )
                data.history[key] = row
                rows += row
            }
            jsonReply(buildJsonObject {
                put("server_time", Instant.now().toString())
                put("accepted", rows.size)
                put("ignored", JsonArray(ignored))
                put("rows", JsonArray(rows.map {
                    buildJsonObject {
                        put("kind", it.kind)
                        put("stream_id", it.stream_id)
                        put("revision", it.revision)
                        put("completed", it.completed)
                    }
                }))
            })
        }),
        Route("GET", "/api/v1/history/continue", signedIn { call, account ->
            val items = history(call, account).filter { !it.completed && it.position_ms > 0 }
            jsonReply(buildJsonObject {
                put("items", standInJson.encodeToJsonElement(items.take(call.query["limit"]?.toIntOrNull() ?: 20)))
                put("server_time", Instant.now().toString())
            })
        }),
        Route("GET", "/api/v1/history", signedIn { call, account ->
            val items = history(call, account).filter { call.query["include_completed"] != "false" || !it.completed }
            jsonReply(buildJsonObject {
                put("items", standInJson.encodeToJsonElement(items.take(call.query["limit"]?.toIntOrNull() ?: 50)))
            })
        }),
        Route("DELETE", "/api/v1/history/{}/{}", signedIn { call, account ->
            removed(profileData(account, call).history.remove("${call.args[0]}:${call.args[1]}") != null)
        }),
        Route("DELETE", "/api/v1/history", signedIn { call, account ->
            cleared(profileData(account, call).history)
        }),

        // Watchlist per profile.
        Route("GET", "/api/v1/watchlist", signedIn { call, account ->
            val profileId = call.intParam("profile_id")
            val items = profileData(account, profileId).watchlist.values.sortedByDescending { it.added_at }
            jsonReply(buildJsonObject {
                put("profile_id", profileId)
                put("items", standInJson.encodeToJsonElement(items.take(call.query["limit"]?.toIntOrNull() ?: 200)))
                put("total", items.size)
                put("server_time", Instant.now().toString())
            })
        }),
        Route("GET", "/api/v1/watchlist/ids", signedIn { call, account ->
            val profileId = call.intParam("profile_id")
            val items = profileData(account, profileId).watchlist.values
            jsonReply(buildJsonObject {
                put("profile_id", profileId)
                put("movie", JsonArray(items.filter { it.kind == "movie" }.map { JsonPrimitive(it.stream_id) }))
                put("series", JsonArray(items.filter { it.kind == "series" }.map { JsonPrimitive(it.stream_id) }))
                put("server_time", Instant.now().toString())
            })
        }),
        Route("PUT", "/api/v1/watchlist/{}/{}", signedIn { call, account ->
            val (kind, streamId) = item(call, setOf("movie", "series"))
            val request = call.bodyAs<WatchlistSaveRequest>()
            val list = profileData(account, call).watchlist
            val item = WatchlistItem(kind, streamId, request.title, request.poster,
                list["$kind:$streamId"]?.added_at ?: Instant.now().toString())
            list["$kind:$streamId"] = item
            jsonReply(standInJson.encodeToJsonElement(item))
        }),
        Route("DELETE", "/api/v1/watchlist/{}/{}", signedIn { call, account ->
            removed(profileData(account, call).watchlist.remove("${call.args[0]}:${call.args[1]}") != null)
        }),
        Route("DELETE", "/api/v1/watchlist", signedIn { call, account ->
            cleared(profileData(account, call).watchlist)
        }),

        // Likes and dislikes per profile.
        Route("GET", "/api/v1/reactions", signedIn { call, account ->
            val profileId = call.intParam("profile_id")
            val items = profileData(account, profileId).reactions.values.sortedByDescending { it.updated_at }
            jsonReply(buildJsonObject {
                put("profile_id", profileId)
                put("items", standInJson.encodeToJsonElement(items.take(call.query["limit"]?.toIntOrNull() ?: 500)))
                put("counts", buildJsonObject {
                    put("like", items.count { it.reaction == "like" })
                    put("dislike", items.count { it.reaction == "dislike" })
                })
                put("server_time", Instant.now().toString())
            })
        }),
        Route("PUT", "/api/v1/reactions/{}/{}", signedIn { call, account ->
            val (kind, streamId) = item(call, setOf("movie", "series", "episode", "live"))
            val request = call.bodyAs<ReactionSaveRequest>()
            if (request.reaction != "like" && request.reaction != "dislike") {
                throw BadRequest(422, "reaction must be like or dislike")
            }
            val item = ReactionItem(kind, streamId, request.reaction, request.title, request.poster,
                Instant.now().toString())
            profileData(account, call).reactions["$kind:$streamId"] = item
            jsonReply(standInJson.encodeToJsonElement(item))
        }),
        Route("DELETE", "/api/v1/reactions/{}/{}", signedIn { call, account ->
            removed(profileData(account, call).reactions.remove("${call.args[0]}:${call.args[1]}") != null)
        }),
        Route("DELETE", "/api/v1/reactions", signedIn { call, account ->
            cleared(profileData(account, call).reactions)
        }),

        // Key/value preferences per profile.
        Route("GET", "/api/v1/preferences", signedIn { call, account ->
            val profileId = call.intParam("profile_id")
            jsonReply(buildJsonObject {
                put("profile_id", profileId)
                val preferences = profileData(account, profileId).preferences
                put("preferences", JsonObject(preferences.mapValues { JsonPrimitive(it.value.first) }))
                put("server_time", Instant.now().toString())
            })
        }),
        Route("PUT", "/api/v1/preferences/{}", signedIn { call, account ->
            val value = call.bodyAs<PreferenceSaveRequest>().value
            val now = Instant.now().toString()
            profileData(account, call).preferences[call.args[0]] = value to now
            jsonReply(buildJsonObject {
                put("key", call.args[0])
                put("value", value)
                put("updated_at", now)
            })
        }),
        Route("DELETE", "/api/v1/preferences/{}", signedIn { call, account ->
            jsonReply(buildJsonObject {
                put("key", call.args[0])
                put("removed", profileData(account, call).preferences.remove(call.args[0]) != null)
            })
        }),
        Route("DELETE", "/api/v1/preferences", signedIn { call, account ->
            cleared(profileData(account, call).preferences)
        }),

        // Sports from the data file.
        Route("GET", "/api/v1/sports/featured", signedIn { call, _ ->
            val (day, zone) = dayAndZone(call)
            val score = sports["featured_score"]!!.jsonPrimitive.int
            val events = sportsEvents(day, zone)
                .filter { it["importance_score"]!!.jsonPrimitive.int >= score }
                .sortedByDescending { it["importance_score"]!!.jsonPrimitive.int }
            val limit = call.query["limit"]?.toIntOrNull() ?: 20
            val body = buildJsonObject {
                put("day", day.toString())
                put("tz", zone.id)
                put("window_start_utc", day.atStartOfDay(zone).toInstant().toString())
                put("window_end_utc", day.plusDays(1).atStartOfDay(zone).toInstant().toString())
                put("featured_score", score)
                put("min_matched_broadcasters", 1)
                call.query["profile_id"]?.toIntOrNull()?.let { put("profile_id", it) }
                put("mirror", "stand-in")
                if (events.isEmpty()) put("empty_reason", "no_events")
                put("total", events.size)
                put("limit", limit)
                put("offset", 0)
                put("events", JsonArray(events.take(limit)))
            }
            val etag = "\"" + Integer.toHexString(body.toString().hashCode()) + "\""
            if (call.header("If-None-Match") == etag) Reply(304, headers = mapOf("ETag" to etag))
            else jsonReply(body, headers = mapOf("ETag" to etag))
        }),
        Route("GET", "/api/v1/sports/events", signedIn { call, _ ->
            val (day, zone) = dayAndZone(call)
            val events = sportsEvents(day, zone).filter { event ->
                (call.query["sport"] == null || event["sport"]!!.jsonPrimitive.content == call.query["sport"]) &&
                    (call.query["league"] == null ||
                        event["league"]?.jsonObject?.get("name")?.jsonPrimitive?.content == call.query["league"])
            }
            val limit = call.query["limit"]?.toIntOrNull() ?: 100
            val offset = call.query["offset"]?.toIntOrNull() ?: 0
            jsonReply(buildJsonObject {
                put("day", day.toString())
                put("tz", zone.id)
                put("sport", call.query["sport"])
                put("league", call.query["league"])
                call.query["profile_id"]?.toIntOrNull()?.let { put("profile_id", it) }
                put("mirror", "stand-in")
                put("total", events.size)
                put("limit", limit)
                put("offset", offset)
                put("events", JsonArray(events.drop(offset).take(limit)))
            })
        }),
        Route("GET", "/api/v1/sports/sports", signedIn { call, _ ->
            val (day, zone) = dayAndZone(call)
            val days = call.query["days"]?.toIntOrNull() ?: 1
            val events = (0 until days).flatMap { sportsEvents(day.plusDays(it.toLong()), zone) }
            val chips = events.groupBy { it["sport"]!!.jsonPrimitive.content }.map { (sport, list) ->
                buildJsonObject {
                    put("sport", sport)
                    put("label", list.first()["sport_label"]?.jsonPrimitive?.content ?: sport)
                    put("count", list.size)
                }
            }
            jsonReply(buildJsonObject {
                put("day", day.toString())
                put("tz", zone.id)
                put("days", days)
                put("total", chips.size)
                put("sports", JsonArray(chips))
            })
        }),

        // Telemetry, privacy consent and push tokens: accepted and kept.
        Route("POST", "/api/v1/telemetry/events", open { call ->
            val batch = call.bodyAs<JsonObject>()
            val events = batch["events"] as? JsonArray ?: throw BadRequest(422, "events must be a list")
            telemetry += batch
            jsonReply(buildJsonObject { put("accepted", events.size) }, 202)
        }),
        Route("PUT", "/api/v1/privacy/consent", open { call ->
            val consent = call.bodyAs<JsonObject>()
            if (consent["analytics"] == null || consent["personalisedAds"] == null) {
                throw BadRequest(422, "analytics and personalisedAds are required")
            }
            consents += consent
            jsonReply(consent)
        }),
        Route("POST", "/api/v1/devices/push-token", open { call ->
            val registration = call.bodyAs<JsonObject>()
            val token = registration["token"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }
                ?: throw BadRequest(422, "token is required")
            pushTokens[token] = registration
            jsonReply(registration, 201)
        }),
        Route("DELETE", "/api/v1/devices/push-token/{}", open { call ->
            pushTokens.remove(call.args[0]) ?: throw BadRequest(404, "Unknown push token")
            message("Deleted")
        }),
    )

    // --- Sign-in state ---

    /** A handler that needs no token; it runs under the server's lock. */
    private fun open(handler: (Call) -> Reply): (Call) -> Reply = { call -> synchronized(this) { handler(call) } }

    /** A handler for a signed-in account; without a valid bearer token the call gets 401. */
    private fun signedIn(handler: (Call, Account) -> Reply): (Call) -> Reply =
        { call -> synchronized(this) { handler(call, account(call)) } }

    private fun bearer(call: Call): String? =
        call.header("Authorization")?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()

    private fun account(call: Call): Account {
        val session = sessions[bearer(call)] ?: throw BadRequest(401, "Not authenticated")
        if (session.issuedAt.plusSeconds(tokenLifetimeSeconds).isBefore(Instant.now())) {
            throw BadRequest(401, "Token expired")
        }
        return session.account
    }

    private fun newSession(account: Account): Session =
        Session(token(32), token(32), account, Instant.now()).also { sessions[it.access] = it }

    private fun tokenReply(session: Session) = jsonReply(buildJsonObject {
        put("access_token", session.access)
        put("refresh_token", session.refresh)
        put("token_type", "bearer")
    })

    private fun token(bytes: Int): String =
        ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun message(text: String) = jsonReply(buildJsonObject { put("message", text) })

    private fun licenceRequired() = jsonReply(buildJsonObject {
        put("details", buildJsonObject {
            put("code", "tv_license_required")
            put("message", "This device has no TV licence.")
        })
    }, 402)

    private fun linkedDevice(tv: TvSession) = buildJsonObject {
        put("device_id", tv.id)
        put("device_name", "TV ${tv.pairCode}")
        put("is_online", tv.lastSeen?.isAfter(Instant.now().minusSeconds(30)) == true)
        put("last_seen_at", tv.lastSeen?.toString())
    }

    // --- IPTV profiles ---

    private fun iptvProfile(call: Call, account: Account): JsonObject =
        iptvProfiles[call.args[0].toIntOrNull()]?.takeIf { it.first == account }?.second
            ?: throw BadRequest(404, "Unknown IPTV profile")

    private fun withFields(body: JsonObject, vararg fields: Pair<String, JsonElement>) = JsonObject(body + fields)

    /**
     * Asks the profile's provider whether it accepts it: an M3U profile's playlist must start with
     * `#EXTM3U`, an Xtream profile's `player_api.php` must answer `user_info.auth` 1. Only providers
     * on this machine are asked. Returns null when valid, else the reason.
     */
    private fun verify(profile: JsonObject): String? {
        fun text(name: String) = (profile[name] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotBlank() }
        val m3u = text("profile_type")?.lowercase() == "m3u" || (text("m3u_url") != null && text("xc_host") == null)
        val url = if (m3u) {
            text("m3u_url") ?: text("url") ?: return "No playlist URL"
        } else {
            val host = text("xc_host") ?: text("url") ?: return "No server URL"
            val port = (profile["xc_port"] as? JsonPrimitive)?.intOrNull
            val base = URI(host.trimEnd('/')).let { if (port != null && it.port == -1) "$host:$port" else host }
            fun encode(value: String?) = URLEncoder.encode(value.orEmpty(), Charsets.UTF_8)
            "${base.trimEnd('/')}/player_api.php?username=${encode(text("xc_username") ?: text("username"))}" +
                "&password=${encode(text("xc_password") ?: text("password"))}"
        }
        val target = runCatching { URI(url) }.getOrNull() ?: return "Malformed URL"
        val loopback = runCatching { InetAddress.getByName(target.host).isLoopbackAddress }.getOrDefault(false)
        if (target.scheme != "http" && target.scheme != "https" || !loopback) {
            return "Only providers on this machine are checked by the local backend"
        }
        val response = try {
            val request = HttpRequest.newBuilder(target).timeout(Duration.ofSeconds(10)).build()
            http.send(request, HttpResponse.BodyHandlers.ofString())
        } catch (e: Exception) {
            return "Provider not reachable: ${e.message ?: e.javaClass.simpleName}"
        }
        if (response.statusCode() !in 200..299) return "Provider answered HTTP ${response.statusCode()}"
        if (m3u) {
            return if (response.body().trimStart('\uFEFF').trimStart().startsWith("#EXTM3U")) null else "Not an M3U playlist"
        }
        val userInfo = runCatching {
            standInJson.parseToJsonElement(response.body()).jsonObject["user_info"]?.jsonObject
        }.getOrNull()
            ?: return "Not an Xtream panel"
        val auth = userInfo["auth"]?.jsonPrimitive?.contentOrNull
        if (auth == "1" || auth == "true") return null
        return userInfo["message"]?.jsonPrimitive?.contentOrNull ?: "Wrong username or password"
    }

    // --- Per-profile data ---

    private fun profileData(account: Account, profileId: Int) = profiles.getOrPut("${account.id}:$profileId") { ProfileData() }

    private fun profileData(account: Account, call: Call) = profileData(account, call.intParam("profile_id"))

    private fun history(call: Call, account: Account) =
        profileData(account, call).history.values.sortedByDescending { Instant.parse(it.last_watched_at) }

    private fun item(call: Call, kinds: Set<String>): Pair<String, Long> {
        if (call.args[0] !in kinds) throw BadRequest(422, "kind must be one of $kinds")
        return call.args[0] to (call.args[1].toLongOrNull() ?: throw BadRequest(422, "stream id must be a number"))
    }

    private fun removed(removed: Boolean) = jsonReply(buildJsonObject {
        put("removed", removed)
        put("server_time", Instant.now().toString())
    })

    private fun cleared(map: MutableMap<String, *>) = jsonReply(buildJsonObject {
        put("removed", map.size)
        put("server_time", Instant.now().toString())
    }).also { map.clear() }

    // --- Sports ---

    private fun dayAndZone(call: Call): Pair<LocalDate, ZoneId> {
        val zone = runCatching { ZoneId.of(call.query["tz"] ?: sports["tz"]!!.jsonPrimitive.content) }
            .getOrElse { throw BadRequest(422, "Unknown time zone") }
        val day = runCatching { call.query["day"]?.let(LocalDate::parse) ?: LocalDate.now(zone) }
            .getOrElse { throw BadRequest(422, "day must be YYYY-MM-DD") }
        return day to zone
    }

    /**
     * The file's events on [day] in [zone], in start order, with the times worked out from
     * `starts_in_minutes` and `duration_minutes` and the state (upcoming, live, ended) from now.
     */
    private fun sportsEvents(day: LocalDate, zone: ZoneId): List<JsonObject> {
        val now = Instant.now()
        val score = sports["featured_score"]!!.jsonPrimitive.int
        return sports["events"]!!.jsonArray.map { it.jsonObject }.mapNotNull { raw ->
            val start = startedAt.plus(raw["starts_in_minutes"]!!.jsonPrimitive.int.toLong(), ChronoUnit.MINUTES)
            val end = start.plus(raw["duration_minutes"]!!.jsonPrimitive.int.toLong(), ChronoUnit.MINUTES)
            val local = start.atZone(zone)
            if (local.toLocalDate() != day) return@mapNotNull null
            val state = when {
                now.isBefore(start) -> "upcoming"
                now.isBefore(end) -> "live"
                else -> "ended"
            }
            val broadcasters = raw["broadcasters"]?.jsonArray.orEmpty()
            val matched = raw["matched_channels"]?.jsonArray.orEmpty()
            val importance = raw["importance_score"]!!.jsonPrimitive.int
            JsonObject(raw - "starts_in_minutes" - "duration_minutes" + buildJsonObject {
                put("source", "stand-in")
                put("starts_at", start.toString())
                put("startAt", start.toString())
                put("starts_at_local", local.toOffsetDateTime().toString())
                put("startAtLocal", local.toOffsetDateTime().toString())
                put("starts_at_label", local.format(DateTimeFormatter.ofPattern("HH:mm")))
                put("endsAt", end.toString())
                put("timezone", zone.id)
                put("day", day.toString())
                put("status", state)
                put("state", state)
                put("is_featured", importance >= score)
                put("broadcaster_count", broadcasters.size)
                put("matched_count", matched.size)
                put("playable", matched.isNotEmpty())
            })
        }.sortedBy { it["starts_at"]!!.jsonPrimitive.content }
    }

    private class Account(val id: String, val username: String, val email: String, val password: String)

    private class Session(val access: String, val refresh: String, val account: Account, val issuedAt: Instant)

    private class QrSession(val id: String, val expiresAt: Instant, var session: Session? = null)

    private class TvSession(
        val id: String,
        val pairCode: String,
        val expiresAt: Instant,
        val owner: Account,
        var linkedTo: Account? = null,
        var lastSeen: Instant? = null,
    )

    private class TvCommand(val id: String, val tv: TvSession, val request: PlayOnTvRequest) {
        var status = "queued"
        var message: String? = null
    }

    private class ProfileData {
        val history = mutableMapOf<String, HistoryRow>()
        val watchlist = mutableMapOf<String, WatchlistItem>()
        val reactions = mutableMapOf<String, ReactionItem>()
        val preferences = mutableMapOf<String, Pair<String, String>>()
    }

    // Stored rows and the request bodies the program's own request classes do not read alike, with
    // the field names the program sends and reads; the other bodies are read with those classes.

    @Serializable
    private class WatchHistoryProgressRequest(
        val profile_id: Int,
        val device_id: String,
        val sent_at: String,
        val events: List<WatchHistoryEvent>,
    )

    @Serializable
    private class WatchHistoryEvent(
        val kind: String,
        val stream_id: Long,
        val series_id: Long? = null,
        val season: Int? = null,
        val episode: Int? = null,
        val position_ms: Long,
        val duration_ms: Long,
        val completed: Boolean,
        val client_event_at: String,
        val restarted: Boolean = false,
        val title: String? = null,
        val poster: String? = null,
    )

    @Serializable
    private class HistoryRow(
        val kind: String,
        val stream_id: Long,
        val series_id: Long? = null,
        val season: Int? = null,
        val episode: Int? = null,
        val title: String? = null,
        val series_title: String? = null,
        val poster: String? = null,
        val position_ms: Long,
        val duration_ms: Long,
        val progress: Double,
        val completed: Boolean,
        val last_watched_at: String,
        val revision: Long,
    )

    @Serializable
    private class WatchlistItem(
        val kind: String,
        val stream_id: Long,
        val title: String?,
        val poster: String?,
        val added_at: String,
    )

    @Serializable
    private class ReactionItem(
        val kind: String,
        val stream_id: Long,
        val reaction: String,
        val title: String?,
        val poster: String?,
        val updated_at: String,
    )
}
