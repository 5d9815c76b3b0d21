/*
 * Holds one EPG programme's title, start and end epoch-millisecond times and description, with
 * duration taken as end minus start unless passed in. The companion keeps shared formatters and
 * helpers, and fromEntities maps each entity through fromEntity. Formatted times, airing state and
 * progress are computed on each read, using the current system time zone and clock, so their
 * values can change between reads.
 */
package com.zalledor.viplayer.presentation.model

import com.zalledor.viplayer.data.local.entity.EpgEntity
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime

/**
 * UI model for EPG program data display.
 */
data class EpgProgramUiModel(
    val title: String,
    val startTime: Long,
    val endTime: Long,
    val description: String? = null,
    val duration: Long = endTime - startTime
) {
    companion object {
        private val timeFormatter: DateTimeFormat<LocalTime> = LocalTime.Format {
            hour(); char(':'); minute()
        }

        /**
         * The pattern is day.month.year hour:minute, with day and month zero-padded to two digits.
         */
        private val dateTimeFormatter: DateTimeFormat<LocalDateTime> = LocalDateTime.Format {
            day(padding = Padding.ZERO); char('.')
            monthNumber(padding = Padding.ZERO); char('.')
            year(); char(' ')
            hour(); char(':'); minute()
        }

        /**
         * The zone is read on every call, so the output follows any change to the device's time
         * zone.
         */
        private fun localDateTime(epochMillis: Long) =
            Instant.fromEpochMilliseconds(epochMillis).toLocalDateTime(TimeZone.currentSystemDefault())

        private fun formatTime(epochMillis: Long): String =
            timeFormatter.format(localDateTime(epochMillis).time)

        private fun formatDateTime(epochMillis: Long): String =
            dateTimeFormatter.format(localDateTime(epochMillis))

        fun fromEntity(entity: EpgEntity): EpgProgramUiModel {
            return EpgProgramUiModel(
                title = entity.title,
                startTime = entity.startTime,
                endTime = entity.endTime,
                description = entity.description
            )
        }

        fun fromEntities(entities: List<EpgEntity>): List<EpgProgramUiModel> {
            return entities.map { fromEntity(it) }
        }
    }

    // Computed properties for formatting
    val startTimeFormatted: String
        get() = formatTime(startTime)

    val endTimeFormatted: String
        get() = formatTime(endTime)

    val startDateTimeFormatted: String
        get() = formatDateTime(startTime)

    val endDateTimeFormatted: String
        get() = formatDateTime(endTime)

    /**
     * Integer division truncates, so 89,999 ms gives 1 minute and 5,400,000 ms gives 90.
     */
    val durationMinutes: Int
        get() = (duration / 60 / 1000).toInt()

    val durationFormatted: String
        get() {
            val minutes = durationMinutes
            val hours = minutes / 60
            val remainingMinutes = minutes % 60
            // For example, 90 minutes gives hours 1 and remainder 30, so "1 h 30min"; 45 minutes
            // gives "45min".
            return if (hours > 0) {
                "$hours h ${remainingMinutes}min"
            } else {
                "${remainingMinutes}min"
            }
        }

    val isCurrentlyAiring: Boolean
        get() {
            val now = Clock.System.now().toEpochMilliseconds()
            // The start is inclusive and the end exclusive, so at the exact end time the programme
            // counts as ended, matching hasEnded.
            return startTime <= now && endTime > now
        }

    val isUpcoming: Boolean
        get() {
            val now = Clock.System.now().toEpochMilliseconds()
            return startTime > now
        }

    fun hasEnded(): Boolean {
        val now = Clock.System.now().toEpochMilliseconds()
        return endTime <= now
    }

    val progressPercentage: Float
        get() = if (!isCurrentlyAiring) {
            0f
        } else {
            // Elapsed over duration, clamped to 0..1: with start 1000, duration 4000 and now 3000,
            // this gives 0.5.
            val now = Clock.System.now().toEpochMilliseconds()
            val elapsed = now - startTime
            (elapsed.toFloat() / duration).coerceIn(0f, 1f)
        }
}
