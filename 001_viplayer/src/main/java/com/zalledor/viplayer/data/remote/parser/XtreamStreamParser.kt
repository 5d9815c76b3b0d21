/*
 * Turns an Xtream list response read from a ByteReadChannel into a list of decoded items, feeding
 * the channel byte by byte into a small state machine. Scanner decides the JSON root shape from
 * the first significant byte. For an array root it copies each top-level object into its own
 * buffer and decodes it as soon as the object closes. An object root is buffered whole and handed
 * to XtreamListParser. Any other root is kept only as a short prefix and yields an empty list.
 * ByteAccumulator supplies the growable byte buffers, and parse must call finish exactly once
 * after the channel reports end of input.
 */
package com.zalledor.viplayer.data.remote.parser

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Streams an Xtream list response from a live ByteReadChannel, decoding array
 * items one by one without buffering the whole response.
 */
internal object XtreamStreamParser {
    /**
     * Lenient mode with unknown keys ignored lets items carry fields the deserializer does not
     * declare.
     */
    private val json = Json { isLenient = true; ignoreUnknownKeys = true }

    /**
     * Reads 64 KiB chunks until readAvailable returns -1. It then lets finish settle any half-read
     * root, so a truncated array item surfaces as a SerializationException.
     */
    suspend fun <T> parse(
        channel: ByteReadChannel,
        deserializer: DeserializationStrategy<T>,
    ): List<T> {
        val scanner = Scanner(json, deserializer)
        val buffer = ByteArray(64 * 1024)
        while (true) {
            val n = channel.readAvailable(buffer, 0, buffer.size)
            if (n == -1) break
            if (n == 0) continue
            var i = 0
            while (i < n) {
                scanner.accept(buffer[i])
                i++
            }
        }
        return scanner.finish()
    }

    /**
     * Holds all parse state across chunk boundaries, so a token or object split between two reads
     * is still handled correctly.
     */
    private class Scanner<T>(
        private val json: Json,
        private val deserializer: DeserializationStrategy<T>,
    ) {
        private enum class Root { ARRAY, OBJECT, SCALAR }

        private var root: Root? = null
        private var rootDone = false

        private val items = ArrayList<T>()
        private val objectBytes = ByteAccumulator()
        private val rootBytes = ByteAccumulator()

        /**
         * Item capture state for array roots; inString and escaped stop braces inside string
         * values from changing objectDepth.
         */
        private var capturingObject = false
        private var objectDepth = 0
        private var inString = false
        private var escaped = false

        /**
         * A separate set of depth and string flags tracks an object root, so array item tracking
         * is never mixed with it.
         */
        private var rootDepth = 0
        private var rootInString = false
        private var rootEscaped = false

        /** 0 = not in BOM, 1 = EF seen, 2 = EF BB seen */
        private var sawBomByte = 0

        /**
         * Before the root is known, BOM bytes and whitespace are skipped. The first other byte
         * fixes the root kind for the rest of the stream, and bytes after the root closes are
         * ignored.
         */
        fun accept(b: Byte) {
            if (rootDone) return
            val root = this.root
            if (root == null) {
                if (skipBom(b)) return
                if (b.isWhitespace()) return
                when {
                    b == '['.code.toByte() -> this.root = Root.ARRAY
                    b == '{'.code.toByte() -> {
                        this.root = Root.OBJECT
                        rootBytes.append(b)
                        rootDepth = 1
                    }
                    else -> {
                        this.root = Root.SCALAR
                        rootBytes.append(b)
                    }
                }
                return
            }
            when (root) {
                Root.ARRAY -> acceptArray(b)
                Root.OBJECT -> acceptRootObject(b)
                Root.SCALAR -> {
                    // Keep only a short prefix of scalar payloads; cap memory.
                    if (rootBytes.size < 32) rootBytes.append(b)
                }
            }
        }

        /**
         * Calling parseRootObject sets rootDone, so an unclosed object root is parsed once here
         * and not again by the later check.
         */
        fun finish(): List<T> {
            if (root == Root.OBJECT && rootDepth != 0) {
                // Attempt a partial parse even if the root object never closed cleanly.
                parseRootObject()
            }
            if (root == Root.ARRAY && capturingObject) {
                throw SerializationException("Unexpected end of Xtream list response")
            }
            if (root == Root.OBJECT && !rootDone) {
                parseRootObject()
            }
            if (root == Root.SCALAR && rootBytes.size > 0) {
                return emptyList()
            }
            return items
        }

        /**
         * Between items, commas, whitespace and any non-object values are dropped. For example, in
         * [{"a":"}"},{"b":{}}] the quoted brace is ignored and the second item closes only at
         * depth 0.
         */
        private fun acceptArray(b: Byte) {
            if (!capturingObject) {
                when (b) {
                    '{'.code.toByte() -> {
                        capturingObject = true
                        objectDepth = 1
                        inString = false
                        escaped = false
                        objectBytes.reset()
                        objectBytes.append(b)
                    }
                    ']'.code.toByte() -> rootDone = true
                    else -> Unit
                }
                return
            }

            objectBytes.append(b)
            if (inString) {
                when {
                    escaped -> escaped = false
                    b == '\\'.code.toByte() -> escaped = true
                    b == '"'.code.toByte() -> inString = false
                }
                return
            }
            when (b) {
                '"'.code.toByte() -> inString = true
                '{'.code.toByte() -> objectDepth++
                '}'.code.toByte() -> {
                    objectDepth--
                    if (objectDepth == 0) {
                        val raw = objectBytes.toByteArray().decodeToString()
                        // A malformed item throws at this point and aborts the whole parse,
                        // discarding items already decoded.
                        items += json.decodeFromString(deserializer, raw)
                        capturingObject = false
                    }
                }
            }
        }

        private fun acceptRootObject(b: Byte) {
            if (rootDone) return
            rootBytes.append(b)
            if (rootInString) {
                when {
                    rootEscaped -> rootEscaped = false
                    b == '\\'.code.toByte() -> rootEscaped = true
                    b == '"'.code.toByte() -> rootInString = false
                }
                return
            }
            when (b) {
                '"'.code.toByte() -> rootInString = true
                '{'.code.toByte() -> rootDepth++
                '}'.code.toByte() -> rootDepth--
                else -> Unit
            }
            // For {"x":{}}, depth goes 1, 2, 1, 0. Only then is the full text parsed.
            if (rootDepth == 0) {
                rootDone = true
                parseRootObject()
            }
        }

        private fun parseRootObject() {
            if (rootBytes.size == 0) return
            val text = rootBytes.toByteArray().decodeToString()
            items += XtreamListParser.parse(text, deserializer)
            rootDone = true
        }

        /**
         * Consumes the sequence EF BB BF. On a mismatch the state drops back to 0 and the current
         * byte is processed normally.
         */
        private fun skipBom(b: Byte): Boolean {
            val value = b.toInt() and 0xFF
            when (sawBomByte) {
                0 -> if (value == 0xEF) { sawBomByte = 1; return true }
                1 -> if (value == 0xBB) { sawBomByte = 2; return true } else { sawBomByte = 0 }
                2 -> if (value == 0xBF) { sawBomByte = 0; return true } else { sawBomByte = 0 }
            }
            return false
        }

        /**
         * Only the four JSON whitespace bytes count, so a BOM or any other control byte starts a
         * scalar root.
         */
        private fun Byte.isWhitespace(): Boolean {
            val value = toInt() and 0xFF
            return value == ' '.code ||
                value == '\t'.code ||
                value == '\n'.code ||
                value == '\r'.code
        }
    }

    /**
     * Starts at 256 bytes and doubles when full. Reset keeps the grown capacity, so repeated array
     * items reuse one buffer.
     */
    private class ByteAccumulator {
        private var data = ByteArray(256)
        var size: Int = 0
            private set

        fun append(b: Byte) {
            if (size == data.size) {
                data = data.copyOf(data.size * 2)
            }
            data[size] = b
            size++
        }

        fun reset() {
            size = 0
        }

        /**
         * Returns a copy trimmed to size, so later appends or resets do not affect the returned
         * array.
         */
        fun toByteArray(): ByteArray = data.copyOf(size)
    }
}
