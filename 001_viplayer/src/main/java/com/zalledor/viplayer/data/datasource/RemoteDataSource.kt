/*
 * Wraps the IPTV service so that every call returns a Result instead of throwing. Simple lookups
 * (EPG, profile, series and movie details, a channel's short EPG) put the service's reply straight
 * into Result.Success. List endpoints go through two shared helpers, chosen by the shape of the
 * reply: a whole String for categories, or a ByteReadChannel for live, VOD and series streams.
 * Login is the one call that sorts failures by kind, telling apart a rejected source, an
 * unreadable reply and any other error.
 */
package com.zalledor.viplayer.data.datasource

import com.zalledor.viplayer.data.remote.IPTVService
import com.zalledor.viplayer.data.remote.TrailerApiService
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.EpgResponse
import com.zalledor.viplayer.data.remote.model.LoginResponse
import com.zalledor.viplayer.data.remote.model.SeriesDetailResponse
import com.zalledor.viplayer.data.remote.model.SeriesResponse
import com.zalledor.viplayer.data.remote.model.SourceNotAuthorisedException
import com.zalledor.viplayer.data.remote.model.TrailerResponseEntity
import com.zalledor.viplayer.data.remote.model.UserResponse
import com.zalledor.viplayer.data.remote.model.VodDetailResponse
import com.zalledor.viplayer.data.remote.model.isAuthorised
import com.zalledor.viplayer.data.remote.parser.XtreamListParser
import com.zalledor.viplayer.data.remote.parser.XtreamStreamParser
import com.zalledor.viplayer.util.Result

import io.ktor.serialization.ContentConvertException
import io.ktor.utils.io.ByteReadChannel

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException

class RemoteDataSource(
    private val service: IPTVService,
    private val trailerService: TrailerApiService
) {

    /**
     * Gives three outcomes: Success(true) when isAuthorised accepts the reply,
     * Failure(SourceNotAuthorisedException) when it rejects it, and Success(false) when the reply
     * can't be decoded; any other exception becomes Failure(e).
     */
    suspend fun login(url: String): Result<Boolean> {
        return try {
            val response: LoginResponse = service.login(url)
            // If the authorisation check itself fails, the source is treated as not authorised
            val isAuthorised = runCatching { response.isAuthorised() }.getOrDefault(false)
            
            if (isAuthorised) Result.Success(true)
            else Result.Failure(SourceNotAuthorisedException())
        } catch (_: SerializationException) {
            // An unreadable response is reported as not logged in rather than as an error
            Result.Success(false)
        } catch (_: ContentConvertException) {
            // Ktor reports a body it cannot convert with this exception, so it gets the same
            // result as a serialization failure.
            Result.Success(false)
        } catch (e: Exception) {
            // This catch must stay after the two specific ones, because Kotlin tries catch clauses
            // in order; moved earlier, it would turn unreadable replies into failures.
            Result.Failure(e)
        }
    }

    /**
     * The channel is returned unread, so the caller is left to consume it; nothing here buffers
     * the playlist.
     */
    suspend fun getM3uPlaylistStream(url: String): Result<ByteReadChannel> = try {
        val stream = service.getM3uPlaylistStream(url)
        Result.Success(stream)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Each category endpoint returns one String, which XtreamListParser decodes into
     * CategoryResponse items.
     */
    suspend fun getLiveCategories(): Result<List<CategoryResponse>> =
        loadList(CategoryResponse.serializer()) { service.getLiveCategories() }

    suspend fun getVodCategories(): Result<List<CategoryResponse>> =
        loadList(CategoryResponse.serializer()) { service.getVodCategories() }

    suspend fun getSeriesCategories(): Result<List<CategoryResponse>> =
        loadList(CategoryResponse.serializer()) { service.getSeriesCategories() }

    suspend fun getEpg(): Result<String> = try {
        val result = service.getEpg()
        Result.Success(result)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Live and VOD lists both decode to ChannelResponse and are read from a byte channel, not a
     * whole string.
     */
    suspend fun getLiveChannel(): Result<List<ChannelResponse>> =
        loadStreamList(ChannelResponse.serializer()) { service.getLiveChannel() }

    suspend fun getVodChannel(): Result<List<ChannelResponse>> =
        loadStreamList(ChannelResponse.serializer()) { service.getVodChannel() }

    suspend fun getSeriesChannel(): Result<List<SeriesResponse>> =
        loadStreamList(SeriesResponse.serializer()) { service.getSeriesChannel() }

    suspend fun getProfile(): Result<UserResponse> = try {
        val profile = service.getProfile()
        Result.Success(profile)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    suspend fun getSerieDetail(id: Int): Result<SeriesDetailResponse> = try {
        val detail = service.getSeriesDetail(id)
        Result.Success(detail)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    suspend fun getMovieDetail(id: Int): Result<VodDetailResponse> = try {
        val detail = service.getVodDetail(id)
        Result.Success(detail)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    suspend fun getEpgForChannel(streamId: Int): Result<EpgResponse> = try {
        val result = service.getShortEpg(streamId)
        Result.Success(result)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Returns a Failure with a fixed message whatever the arguments, so callers always take the
     * failure branch.
     */
    suspend fun getTrailerByImdbId(imdbId: String, type: String): Result<TrailerResponseEntity> = try {
        Result.Failure(Exception("Trailer API is currently unavailable"))
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Returns the same fixed Failure as the IMDb lookup, whatever the YouTube id.
     */
    suspend fun getTrailerByYoutubeId(youtube: String): Result<TrailerResponseEntity> = try {
        Result.Failure(Exception("Trailer API is currently unavailable"))
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * fetch runs inside the try, so a service error and a parse error from XtreamListParser both
     * end up as Failure(e); the deserializer sets the element type, for example
     * CategoryResponse.serializer() gives List<CategoryResponse>.
     */
    private suspend fun <T> loadList(
        deserializer: DeserializationStrategy<T>,
        fetch: suspend () -> String
    ): Result<List<T>> = try {
        Result.Success(XtreamListParser.parse(fetch(), deserializer))
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Keeps the same contract as loadList, but the body arrives as a ByteReadChannel and
     * XtreamStreamParser reads it here, so the channel never reaches the caller.
     */
    private suspend fun <T> loadStreamList(
        deserializer: DeserializationStrategy<T>,
        fetch: suspend () -> ByteReadChannel
    ): Result<List<T>> = try {
        Result.Success(XtreamStreamParser.parse(fetch(), deserializer))
    } catch (e: Exception) {
        Result.Failure(e)
    }
}
