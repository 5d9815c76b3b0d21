/*
 * Stand-in servers for local runs and tests: the entry point that starts the app-backend stand-in
 * (BackendStandIn) and the IPTV-provider stand-in (ProviderStandIn) on 127.0.0.1, and the small
 * HTTP plumbing both share (a route table over the JDK's HttpServer, JSON and error replies).
 * Nothing here is part of the program; the program only talks to these servers over HTTP.
 */
package com.zalledor.viplayer.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.Executors

/** JSON as the stand-ins read and write it: unknown keys ignored, defaults written out. */
val standInJson = Json {
    ignoreUnknownKeys = true
    encodeDefaults = true
    explicitNulls = false
}

/** One answer: status, body bytes, content type and extra headers. */
class Reply(
    val status: Int,
    val body: ByteArray = ByteArray(0),
    val contentType: String = "application/json",
    val headers: Map<String, String> = emptyMap(),
)

/** A JSON answer. */
fun jsonReply(value: JsonElement, status: Int = 200, headers: Map<String, String> = emptyMap()) =
    Reply(status, value.toString().toByteArray(), "application/json", headers)

/** An error answer in the backend's shape, `{"detail": "..."}`. */
fun errorReply(status: Int, detail: String) = jsonReply(buildJsonObject { put("detail", detail) }, status)

/** One request as a route handler sees it: the exchange, the path pieces matched by `{}`, query and body. */
class Call(val exchange: HttpExchange, val args: List<String>) {
    val method: String = exchange.requestMethod
    val query: Map<String, String> = parseQuery(exchange.requestURI.rawQuery)
    val body: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }

    /** The request body decoded as [T]; a malformed body answers 422 through [BadRequest]. */
    inline fun <reified T> bodyAs(): T = try {
        standInJson.decodeFromString<T>(body.ifBlank { "{}" })
    } catch (e: SerializationException) {
        throw BadRequest(422, "Invalid body: ${e.message}")
    } catch (e: IllegalArgumentException) {
        throw BadRequest(422, "Invalid body: ${e.message}")
    }

    /** The named header, or null. */
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** A required integer query parameter. */
    fun intParam(name: String): Int =
        query[name]?.toIntOrNull() ?: throw BadRequest(422, "Query parameter '$name' must be an integer")
}

/** Thrown by handlers to answer with a status and a detail message. */
class BadRequest(val status: Int, message: String) : Exception(message)

/** A route: method, a path pattern whose `{}` segments match anything, and the handler. */
class Route(val method: String, pattern: String, val handler: (Call) -> Reply) {
    private val parts = pattern.trim('/').split('/')

    /** The matched `{}` segments, or null when [path] does not fit the pattern. */
    fun match(path: String): List<String>? {
        val segments = path.trim('/').split('/')
        if (segments.size != parts.size) return null
        val args = mutableListOf<String>()
        for ((part, segment) in parts.zip(segments)) {
            if (part == "{}") args += segment else if (part != segment) return null
        }
        return args
    }
}

/**
 * Starts an HttpServer on 127.0.0.1:[port] (0 picks a free port) that answers each request with
 * the first route that matches its method and path; 404 when none does, 405 when only the method
 * differs. Handlers run on a small thread pool.
 */
fun startServer(port: Int, routes: List<Route>): HttpServer {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    server.executor = Executors.newFixedThreadPool(8)
    server.createContext("/") { exchange ->
        val reply = try {
            val path = exchange.requestURI.path
            val method = if (exchange.requestMethod == "HEAD") "GET" else exchange.requestMethod
            val matching = routes.mapNotNull { route -> route.match(path)?.let { route to it } }
            val hit = matching.firstOrNull { it.first.method == method }
            when {
                hit != null -> hit.first.handler(Call(exchange, hit.second))
                matching.isNotEmpty() -> errorReply(405, "Method Not Allowed")
                else -> errorReply(404, "Not Found")
            }
        } catch (e: BadRequest) {
            errorReply(e.status, e.message.orEmpty())
        } catch (e: Exception) {
            errorReply(500, e.toString())
        }
        send(exchange, reply)
    }
    server.start()
    return server
}

private fun send(exchange: HttpExchange, reply: Reply) {
    exchange.use {
        reply.headers.forEach { (name, value) -> it.responseHeaders.add(name, value) }
        if (reply.body.isNotEmpty()) it.responseHeaders.add("Content-Type", reply.contentType)
        val noBody = reply.body.isEmpty() || it.requestMethod == "HEAD" || reply.status == 304
        if (it.requestMethod == "HEAD") it.responseHeaders.add("Content-Length", reply.body.size.toString())
        // A client that asks for the connection to close is told it closes; otherwise FFmpeg sends
        // its next range request on this connection after the server has shut it.
        if (it.requestHeaders.getFirst("Connection").equals("close", ignoreCase = true)) {
            it.responseHeaders.add("Connection", "close")
        }
        it.sendResponseHeaders(reply.status, if (noBody) -1 else reply.body.size.toLong())
        if (!noBody) it.responseBody.write(reply.body)
    }
}

/** `a=1&b=2` into a map, values URL-decoded; a repeated key keeps its last value. */
fun parseQuery(raw: String?): Map<String, String> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
        URLDecoder.decode(pair.substringBefore('='), Charsets.UTF_8) to
            URLDecoder.decode(pair.substringAfter('=', ""), Charsets.UTF_8)
    }

/**
 * Starts both stand-ins. Options, as `--name=value` arguments or `stubs.name` system properties:
 * `backend-port` (18080), `provider-port` (18081), `data` (stubs/data, the catalogue and sports
 * files), `clips` (target/stub-clips, the video clips made by stubs/start.sh) and `token-seconds`
 * (3600, how long an access token works before it must be refreshed).
 */
fun main(args: Array<String>) {
    fun option(name: String, default: String): String =
        args.firstOrNull { it.startsWith("--$name=") }?.substringAfter('=')
            ?: System.getProperty("stubs.$name") ?: default

    val data: Path = Paths.get(option("data", "stubs/data"))
    val clips: Path = Paths.get(option("clips", "target/stub-clips"))
    require(Files.isRegularFile(clips.resolve(ProviderStandIn.LIVE_CLIP))) { "No clips in $clips: run stubs/start.sh" }
    val provider = ProviderStandIn(option("provider-port", "18081").toInt(), data.resolve("catalogue.json"), clips)
    val backend = BackendStandIn(option("backend-port", "18080").toInt(), data.resolve("sports.json"),
        option("token-seconds", "3600").toLong())
    Runtime.getRuntime().addShutdownHook(Thread { backend.stop(); provider.stop() })
    println("Backend stand-in:  http://127.0.0.1:${backend.port}/")
    println("Provider stand-in: http://127.0.0.1:${provider.port}/ (user ${provider.username}, password ${provider.password})")
}
