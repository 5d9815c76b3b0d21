/*
 * Models each analytics event as an immutable value whose name and parameters are computed on
 * every read from its fields, so code that takes any AnalyticsEvent can forward the name and
 * string map without knowing the subtype. Non-string fields are turned into strings here: enums
 * through their wireName and booleans through toString, which gives "true" or "false". Names and
 * keys are constants, so code that reads the map can refer to them instead of repeating literals.
 */
package com.zalledor.viplayer.core.analytics

/**
 * Analytics events tracked by the app. Each subtype fixes its event [name] and
 * the keys of its [parameters].
 */
sealed interface AnalyticsEvent {
    /** Event name. */
    val name: String

    /** Event parameters as string keys and values. */
    val parameters: Map<String, String>

    // ---- Screen views ----

    /** A screen was viewed. [screen] identifies the screen. */
    data class ScreenView(val screen: String) : AnalyticsEvent {
        override val name: String get() = NAME
        // mapOf builds a new map on each access, and equality between events comes from the data
        // class fields, not from this map.
        override val parameters: Map<String, String> get() = mapOf(KEY_SCREEN to screen)

        companion object {
            const val NAME = "screen_view"
            const val KEY_SCREEN = "screen"
        }
    }

    // ---- Playback ----

    /**
     * Content started playing. [isLive] defaults to whether [kind] is
     * [PlaybackKind.LIVE].
     */
    data class PlaybackStart(
        val contentId: String,
        val kind: PlaybackKind,
        val isLive: Boolean = kind == PlaybackKind.LIVE,
    ) : AnalyticsEvent {
        override val name: String get() = NAME
        /**
         * is_live is sent apart from kind because a caller may pass isLive explicitly and disagree
         * with the default; with kind LIVE and no isLive given, the map holds is_live "true".
         */
        override val parameters: Map<String, String>
            get() = mapOf(
                KEY_CONTENT_ID to contentId,
                KEY_KIND to kind.wireName,
                KEY_IS_LIVE to isLive.toString(),
            )

        companion object {
            const val NAME = "playback_start"
            const val KEY_CONTENT_ID = "content_id"
            const val KEY_KIND = "kind"
            const val KEY_IS_LIVE = "is_live"
        }
    }

    // ---- Cast ----

    /** Casting started to [target]. */
    data class CastStart(val target: String) : AnalyticsEvent {
        override val name: String get() = NAME
        override val parameters: Map<String, String> get() = mapOf(KEY_TARGET to target)

        companion object {
            const val NAME = "cast_start"
            const val KEY_TARGET = "target"
        }
    }

    /** Casting stopped. Carries no parameters. */
    data object CastStop : AnalyticsEvent {
        override val name: String get() = NAME
        /**
         * With an empty map, a consumer that iterates parameters sends only the event name.
         */
        override val parameters: Map<String, String> get() = emptyMap()
        /**
         * NAME sits directly on the object instead of in a companion, yet it is still read as
         * CastStop.NAME like the other subtypes' names.
         */
        const val NAME = "cast_stop"
    }

    // ---- Account / commerce ----

    /** The user signed in with [method]. */
    data class Login(val method: LoginMethod) : AnalyticsEvent {
        override val name: String get() = NAME
        override val parameters: Map<String, String> get() = mapOf(KEY_METHOD to method.wireName)

        companion object {
            const val NAME = "login"
            const val KEY_METHOD = "method"
        }
    }

    /** A purchase attempt for [productId] concluded with [outcome]. */
    data class Purchase(val productId: String, val outcome: PurchaseOutcome) : AnalyticsEvent {
        override val name: String get() = NAME
        /**
         * The outcome is sent as its wireName, not its enum constant name.
         */
        override val parameters: Map<String, String>
            get() = mapOf(
                KEY_PRODUCT_ID to productId,
                KEY_OUTCOME to outcome.wireName,
            )

        companion object {
            const val NAME = "purchase"
            const val KEY_PRODUCT_ID = "product_id"
            const val KEY_OUTCOME = "outcome"
        }
    }

    // ---- Errors ----

    /** An error in [scope] described by [message]. [fatal] defaults to `false`. */
    data class Error(
        val scope: String,
        val message: String,
        val fatal: Boolean = false,
    ) : AnalyticsEvent {
        override val name: String get() = NAME
        /**
         * Scope and message pass through unchanged, with no trimming or length limit in this code;
         * Error("net", "timeout") gives fatal "false" from the default.
         */
        override val parameters: Map<String, String>
            get() = mapOf(
                KEY_SCOPE to scope,
                KEY_MESSAGE to message,
                KEY_FATAL to fatal.toString(),
            )

        companion object {
            const val NAME = "error"
            const val KEY_SCOPE = "scope"
            const val KEY_MESSAGE = "message"
            const val KEY_FATAL = "fatal"
        }
    }
}
