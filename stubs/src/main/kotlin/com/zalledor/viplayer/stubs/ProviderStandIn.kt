/*
 * Stand-in for an IPTV provider (an Xtream-style panel), for local runs and tests. From a small
 * catalogue file (live channels with programme times, movies, series with seasons and episodes)
 * it serves the `player_api.php` actions the program calls, `xmltv.php`, an M3U playlist at
 * `get.php`, and the stream URLs the program builds (`/<user>/<pass>/<id>.<ext>` for live,
 * `/movie/...` and `/series/...`), answered with short clips made by stubs/start.sh. Wrong
 * credentials get `user_info.auth` 0 from `player_api.php` and 401 elsewhere.
 */
package com.zalledor.viplayer.stubs

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.ExecutorService

/**
 * The provider stand-in on 127.0.0.1:[port] (0 picks a free port), serving the catalogue in
 * [catalogueFile] and the clips [LIVE_CLIP] and [VOD_CLIP] from [clips]. Programme times in the
 * catalogue are minutes relative to the moment the server starts.
 */
class ProviderStandIn(port: Int, catalogueFile: Path, private val clips: Path) {

    private val catalogue = standInJson.decodeFromString<Catalogue>(Files.readString(catalogueFile))
    private val startedAt = Instant.now().truncatedTo(ChronoUnit.MINUTES)
    private val added = startedAt.epochSecond.toString()
    private val live = catalogue.live.flatMap { category -> category.items.map { category to it } }
    private val movies = catalogue.movies.flatMap { category -> category.items.map { category to it } }
    private val series = catalogue.series.flatMap { category -> category.items.map { category to it } }
    private val episodes = series.flatMap { (_, show) ->
        show.seasons.flatMap { season -> season.episodes.map { Triple(show, season, it) } }
    }

    private val server: HttpServer = startServer(port, listOf(
        Route("GET", "/player_api.php", ::playerApi),
        Route("GET", "/xmltv.php", ::xmltv),
        Route("GET", "/get.php", ::playlist),
        Route("GET", "/{}/{}/{}") { stream("live", it) },
        Route("GET", "/live/{}/{}/{}") { stream("live", it) },
        Route("GET", "/movie/{}/{}/{}") { stream("movie", it) },
        Route("GET", "/series/{}/{}/{}") { stream("series", it) },
    ))

    /** The port the server listens on. */
    val port: Int get() = server.address.port

    /** The account name the catalogue accepts. */
    val username: String get() = catalogue.username

    /** The account password the catalogue accepts. */
    val password: String get() = catalogue.password

    /** Stops the server. */
    fun stop() {
        server.stop(0)
        (server.executor as ExecutorService).shutdown()
    }

    private fun authorised(call: Call) =
        call.query["username"] == catalogue.username && call.query["password"] == catalogue.password

    private fun playerApi(call: Call): Reply {
        if (!authorised(call)) {
            return jsonReply(buildJsonObject {
                put("user_info", buildJsonObject {
                    put("auth", 0)
                    put("status", "Disabled")
                    put("message", "Invalid username or password.")
                })
            })
        }
        return when (val action = call.query["action"].orEmpty()) {
            "" -> jsonReply(buildJsonObject {
                put("user_info", userInfo())
                put("server_info", serverInfo())
            })
            "get_live_categories" -> jsonReply(categories(catalogue.live))
            "get_vod_categories" -> jsonReply(categories(catalogue.movies))
            "get_series_categories" -> jsonReply(categories(catalogue.series))
            "get_live_streams" -> jsonReply(JsonArray(inCategory(live, call).map { (category, channel) ->
                buildJsonObject {
                    put("num", live.indexOfFirst { it.second == channel } + 1)
                    put("name", channel.name)
                    put("stream_type", "live")
                    put("stream_id", channel.id)
                    put("stream_icon", "")
                    put("epg_channel_id", channel.id.toString())
                    put("added", added)
                    put("category_id", category.id.toString())
                    put("custom_sid", "")
                    put("tv_archive", 0)
                    put("direct_source", "")
                    put("tv_archive_duration", 0)
                }
            }))
            "get_vod_streams" -> jsonReply(JsonArray(inCategory(movies, call).map { (category, movie) ->
                buildJsonObject {
                    put("num", movies.indexOfFirst { it.second == movie } + 1)
                    put("name", movie.name)
                    put("stream_type", "movie")
                    put("stream_id", movie.id)
                    put("stream_icon", "")
                    put("rating", movie.rating)
                    put("rating_5based", (movie.rating.toDoubleOrNull() ?: 0.0) / 2)
                    put("added", added)
                    put("category_id", category.id.toString())
                    put("container_extension", "mp4")
                    put("custom_sid", "")
                    put("direct_source", "")
                }
            }))
            "get_series" -> jsonReply(JsonArray(inCategory(series, call).map { (category, show) ->
                JsonObject(seriesInfo(category, show) + buildJsonObject {
                    put("num", series.indexOfFirst { it.second == show } + 1)
                    put("series_id", show.id)
                })
            }))
            "get_vod_info" -> {
                val (category, movie) = movies.firstOrNull { it.second.id == call.intParam("vod_id") }
                    ?: return jsonReply(buildJsonObject { put("error", "No such movie") }, 404)
                jsonReply(buildJsonObject {
                    put("info", buildJsonObject {
                        put("name", movie.name)
                        put("o_name", movie.name)
                        put("plot", movie.plot)
                        put("description", movie.plot)
                        put("genre", movie.genre)
                        put("director", movie.director)
                        put("cast", movie.cast)
                        put("actors", movie.cast)
                        put("releasedate", movie.year)
                        put("rating", movie.rating)
                        put("duration_secs", movie.duration_secs)
                        put("duration", clock(movie.duration_secs))
                        put("backdrop_path", JsonArray(emptyList()))
                    })
                    put("movie_data", buildJsonObject {
                        put("stream_id", movie.id)
                        put("name", movie.name)
                        put("added", added)
                        put("category_id", category.id.toString())
                        put("container_extension", "mp4")
                        put("custom_sid", "")
                        put("direct_source", "")
                    })
                })
            }
            "get_series_info" -> {
                val (category, show) = series.firstOrNull { it.second.id == call.intParam("series_id") }
                    ?: return jsonReply(buildJsonObject { put("error", "No such series") }, 404)
                jsonReply(buildJsonObject {
                    put("seasons", JsonArray(show.seasons.map { season ->
                        buildJsonObject {
                            put("id", show.id * 100 + season.number)
                            put("season_number", season.number)
                            put("name", "Season ${season.number}")
                            put("episode_count", season.episodes.size)
                            put("air_date", show.year)
                            put("overview", "")
                            put("cover", "")
                            put("cover_big", "")
                        }
                    }))
                    put("info", seriesInfo(category, show))
                    put("episodes", JsonObject(show.seasons.associate { season ->
                        season.number.toString() to JsonArray(season.episodes.mapIndexed { index, episode ->
                            buildJsonObject {
                                put("id", episode.id)
                                put("episode_num", index + 1)
                                put("title", episode.title)
                                put("container_extension", "mp4")
                                put("info", buildJsonObject {
                                    put("plot", episode.plot)
                                    put("duration_secs", episode.duration_secs)
                                    put("duration", clock(episode.duration_secs))
                                    put("movie_image", "")
                                })
                                put("season", season.number)
                                put("added", added)
                                put("custom_sid", "")
                                put("direct_source", "")
                            }
                        })
                    }))
                })
            }
            "get_short_epg" -> {
                val channel = live.firstOrNull { it.second.id == call.intParam("stream_id") }?.second
                val now = Instant.now()
                val listings = channel?.programmes.orEmpty().map { it to times(it) }
                    .filter { (_, time) -> time.second.isAfter(now) }
                    .sortedBy { (_, time) -> time.first }
                    .take(call.query["limit"]?.toIntOrNull() ?: 4)
                val base64 = Base64.getEncoder()
                val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC)
                jsonReply(buildJsonObject {
                    put("epg_listings", JsonArray(listings.map { (programme, time) ->
                        buildJsonObject {
                            put("id", "${channel!!.id}-${time.first.epochSecond}")
                            put("epg_id", channel.id.toString())
                            put("title", base64.encodeToString(programme.title.toByteArray()))
                            put("lang", "en")
                            put("start", format.format(time.first))
                            put("end", format.format(time.second))
                            put("description", base64.encodeToString(programme.description.toByteArray()))
                            put("channel_id", channel.id.toString())
                            put("start_timestamp", time.first.epochSecond.toString())
                            put("stop_timestamp", time.second.epochSecond.toString())
                            put("stream_id", channel.id.toString())
                        }
                    }))
                })
            }
            else -> jsonReply(buildJsonObject { put("error", "Unknown action $action") }, 400)
        }
    }

    private fun userInfo() = buildJsonObject {
        put("username", catalogue.username)
        put("password", catalogue.password)
        put("message", "")
        put("auth", 1)
        put("status", "Active")
        put("exp_date", startedAt.plus(catalogue.account_days.toLong(), ChronoUnit.DAYS).epochSecond.toString())
        put("is_trial", "0")
        put("active_cons", "0")
        put("created_at", startedAt.minus(30, ChronoUnit.DAYS).epochSecond.toString())
        put("max_connections", catalogue.max_connections.toString())
        put("allowed_output_formats", JsonArray(listOf(JsonPrimitive("ts"), JsonPrimitive("mp4"))))
    }

    private fun serverInfo() = buildJsonObject {
        val now = Instant.now()
        put("url", "127.0.0.1")
        put("port", port.toString())
        put("https_port", "")
        put("server_protocol", "http")
        put("rtmp_port", "")
        put("timezone", "UTC")
        put("timestamp_now", now.epochSecond)
        put("time_now", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(now))
    }

    private fun categories(list: List<Category>) = JsonArray(list.map {
        buildJsonObject {
            put("category_id", it.id.toString())
            put("category_name", it.name)
            put("parent_id", 0)
        }
    })

    /** The entries of [all], or only those in the `category_id` the call names. */
    private fun inCategory(all: List<Pair<Category, Item>>, call: Call) =
        all.filter { call.query["category_id"] == null || call.query["category_id"] == it.first.id.toString() }

    private fun seriesInfo(category: Category, show: Item) = buildJsonObject {
        put("name", show.name)
        put("cover", "")
        put("plot", show.plot)
        put("cast", show.cast)
        put("director", show.director)
        put("genre", show.genre)
        put("releaseDate", show.year)
        put("last_modified", added)
        put("rating", show.rating)
        put("rating_5based", (show.rating.toDoubleOrNull() ?: 0.0) / 2)
        put("backdrop_path", JsonArray(emptyList()))
        put("episode_run_time", (show.seasons.flatMap { it.episodes }.map { it.duration_secs }.average() / 60).toInt().toString())
        put("category_id", category.id.toString())
        put("container_extension", "mp4")
    }

    /** The start and stop of [programme], counted from the server's start. */
    private fun times(programme: Programme): Pair<Instant, Instant> {
        val start = startedAt.plus(programme.start.toLong(), ChronoUnit.MINUTES)
        return start to start.plus(programme.minutes.toLong(), ChronoUnit.MINUTES)
    }

    private fun clock(seconds: Int) = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)

    /** XMLTV of every live channel's programmes within `prev_days` before and `next_days` after now. */
    private fun xmltv(call: Call): Reply {
        if (!authorised(call)) throw BadRequest(401, "Invalid username or password")
        val now = Instant.now()
        val from = now.minus(Duration.ofDays(call.query["prev_days"]?.toLongOrNull() ?: 1))
        val to = now.plus(Duration.ofDays(call.query["next_days"]?.toLongOrNull() ?: 1))
        val format = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC)
        val xml = buildString {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"viplayer-stand-in\">\n")
            for ((_, channel) in live) {
                append("  <channel id=\"${channel.id}\"><display-name>${escape(channel.name)}</display-name></channel>\n")
            }
            for ((_, channel) in live) {
                for (programme in channel.programmes) {
                    val (start, stop) = times(programme)
                    if (stop.isBefore(from) || start.isAfter(to)) continue
                    append("  <programme start=\"${format.format(start)}\" stop=\"${format.format(stop)}\"")
                    append(" channel=\"${channel.id}\">")
                    append("<title lang=\"en\">${escape(programme.title)}</title>")
                    append("<desc lang=\"en\">${escape(programme.description)}</desc></programme>\n")
                }
            }
            append("</tv>\n")
        }
        return Reply(200, xml.toByteArray(), "application/xml; charset=utf-8")
    }

    private fun escape(text: String) =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /** The whole catalogue as an M3U playlist whose entries point at this server's stream URLs. */
    private fun playlist(call: Call): Reply {
        if (!authorised(call)) throw BadRequest(401, "Invalid username or password")
        val base = "http://${call.header("Host") ?: "127.0.0.1:$port"}"
        val credentials = "${catalogue.username}/${catalogue.password}"
        val m3u = buildString {
            append("#EXTM3U\n")
            fun entry(id: Int?, name: String, group: String, url: String) {
                append("#EXTINF:-1 tvg-id=\"${id ?: ""}\" tvg-name=\"$name\" tvg-logo=\"\" group-title=\"$group\",$name\n$url\n")
            }
            live.forEach { (category, channel) ->
                entry(channel.id, channel.name, category.name, "$base/$credentials/${channel.id}.ts")
            }
            movies.forEach { (category, movie) ->
                entry(null, movie.name, category.name, "$base/movie/$credentials/${movie.id}.mp4")
            }
            episodes.forEach { (show, season, episode) ->
                val number = season.episodes.indexOf(episode) + 1
                val name = "${show.name} S%02dE%02d".format(season.number, number)
                entry(null, name, show.name, "$base/series/$credentials/${episode.id}.mp4")
            }
        }
        return Reply(200, m3u.toByteArray(), "audio/x-mpegurl; charset=utf-8")
    }

    /**
     * A live channel, movie or episode by the URL the program builds: credentials, then the id
     * with or without its extension. Answers the clip, or the byte range the player asks for.
     */
    private fun stream(kind: String, call: Call): Reply {
        val (user, pass, file) = call.args
        if (user != catalogue.username || pass != catalogue.password) throw BadRequest(401, "Invalid username or password")
        val id = file.substringBefore('.').toIntOrNull()
        val known = when (kind) {
            "live" -> live.any { it.second.id == id }
            "movie" -> movies.any { it.second.id == id }
            else -> episodes.any { it.third.id == id }
        }
        if (!known) throw BadRequest(404, "No such stream")
        // A live channel here is a fixed, finite file read whole on each request, so playback
        // reaches its end and a new request starts again from the first byte, unlike a real
        // panel's live URL, which keeps sending a running broadcast.
        val clip = Files.readAllBytes(clips.resolve(if (kind == "live") LIVE_CLIP else VOD_CLIP))
        val type = if (kind == "live") "video/mp2t" else "video/mp4"
        val range = Regex("bytes=(\\d*)-(\\d*)").matchEntire(call.header("Range").orEmpty())
        if (range == null) return Reply(200, clip, type, mapOf("Accept-Ranges" to "bytes"))
        val (first, last) = range.destructured
        val from = first.toIntOrNull() ?: (clip.size - (last.toIntOrNull() ?: 0)).coerceAtLeast(0)
        val to = if (first.isEmpty()) clip.size - 1 else minOf(last.toIntOrNull() ?: (clip.size - 1), clip.size - 1)
        if (from > to || from >= clip.size) return Reply(416, headers = mapOf("Content-Range" to "bytes */${clip.size}"))
        val headers = mapOf("Accept-Ranges" to "bytes", "Content-Range" to "bytes $from-$to/${clip.size}")
        return Reply(206, clip.copyOfRange(from, to + 1), type, headers)
    }

    companion object {
        /** The clip served for live channels (MPEG-TS). */
        const val LIVE_CLIP = "live.ts"

        /** The clip served for movies and episodes (MP4). */
        const val VOD_CLIP = "vod.mp4"
    }

    // The catalogue file: the one account, then live, movie and series categories.

    @Serializable
    private class Catalogue(
        val username: String,
        val password: String,
        val max_connections: Int = 1,
        val account_days: Int = 365,
        val live: List<Category>,
        val movies: List<Category>,
        val series: List<Category>,
    )

    @Serializable
    private class Category(val id: Int, val name: String, val items: List<Item>)

    @Serializable
    private class Item(
        val id: Int,
        val name: String,
        val plot: String = "",
        val genre: String = "",
        val cast: String = "",
        val director: String = "",
        val year: String = "",
        val rating: String = "",
        val duration_secs: Int = 0,
        val programmes: List<Programme> = emptyList(),
        val seasons: List<Season> = emptyList(),
    )

    @Serializable
    private class Programme(val start: Int, val minutes: Int, val title: String, val description: String = "")

    @Serializable
    private class Season(val number: Int, val episodes: List<Episode>)

    @Serializable
    private class Episode(val id: Int, val title: String, val plot: String = "", val duration_secs: Int = 0)
}
