/*
 * Imports an M3U playlist into local channel and category storage. After the URL is checked and
 * the stream is fetched, the stored channels and categories are cleared, and the stream is read in
 * batches. Each entry is classified and written as a live channel, a movie or a series. The batch
 * callback shares the category map, the id set, the running index and the total with the code that
 * runs after streaming. When streaming ends, either the partial data is removed, or every category
 * row and home category is written and the list is marked as updated.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.model.HomeDataModel
import com.zalledor.viplayer.data.remote.ProviderEndpoints
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.SeriesResponse
import com.zalledor.viplayer.data.remote.parser.streamM3uEntries
import com.zalledor.viplayer.domain.repository.CategoryRepository
import com.zalledor.viplayer.domain.repository.ChannelRepository
import com.zalledor.viplayer.util.Result

class HomeRepository(
  private val remoteSource: RemoteDataSource,
  private val localSource: LocalDataSource,
  private val categoryRepository: CategoryRepository,
  private val channelRepository: ChannelRepository,
  private val endpoints: ProviderEndpoints,
) {
  // Loads an M3U playlist, stores its channels, series and categories batch by batch,
  // and reports progress along the way.
  private suspend fun syncM3uPlaylist(
    user: UserEntity,
    onSectionStarted: suspend (Int) -> Unit,
    onProgress: suspend (HomeDataModel) -> Unit,
  ): HomeDataModel {
    // Section 1 is reported before any check, so callers see it started even when the URL is
    // rejected.
    onSectionStarted(1)

    val playlistUrl = endpoints.playlistUrl(user).trim()
    // The trimmed URL must begin with "http" in any case, which also admits "https"; a value that
    // starts with "ftp" or is only spaces is rejected.
    if (playlistUrl.isBlank() || !playlistUrl.startsWith("http", ignoreCase = true)) {
      return HomeDataModel(
        message = "M3U playlist URL is missing or invalid.",
      ).also { onProgress(it) }
    }

    val stream = when (val response = remoteSource.getM3uPlaylistStream(playlistUrl)) {
      is Result.Failure -> {
        // When the error has no message, a fixed fallback text is reported instead.
        return HomeDataModel(
          message = response.error.message ?: "M3U playlist could not be loaded.",
        ).also { onProgress(it) }
      }

      is Result.Success -> response.data
    }
    // The outer key is the type constant and the inner map links a group name to its id; linked
    // maps keep rows in the order they were first seen.
    val categories = linkedMapOf<Int, LinkedHashMap<String, Int>>()
    // Shared by every batch and passed to stableId with each entry's URL.
    val channelIds = mutableSetOf<Int>()
    var totalChannels = 0
    // Incremented before use and never reset between batches, so the first entry gets 1 and later
    // batches continue the count.
    var index = 0

    // Any exception from cleaning, parsing or inserting becomes false, which leads to the cleanup
    // branch below.
    val streamed = try {
      // Old data is cleared only after a successful fetch, so a bad URL or a failed request leaves
      // the previous playlist intact.
      channelRepository.cleanChannels()
      categoryRepository.cleanCategories()
      streamM3uEntries(
        stream = stream,
        userName = user.name.orEmpty(),
        playlistUrl = playlistUrl,
        onBatch = { entries ->
          val liveBatch = mutableListOf<ChannelResponse>()
          val vodBatch = mutableListOf<ChannelResponse>()
          val seriesBatch = mutableListOf<SeriesResponse>()
          entries.forEach { entry ->
            index++
            val type = classify(entry)
            val category = categoryId(categories, type, entry.group)
            val id = stableId(channelIds, entry.url)
            when (type) {
              LIVE_CATEGORY_TYPE -> liveBatch += ChannelResponse(
                streamIcon = entry.logo,
                categoryId = category.toString(),
                streamId = id,
                rating = 0L,
                index = index,
                name = entry.name,
                streamType = STREAM_TYPE_LIVE,
                directUrl = entry.url,
              )

              VOD_CATEGORY_TYPE -> vodBatch += ChannelResponse(
                streamIcon = entry.logo,
                categoryId = category.toString(),
                streamId = id,
                rating = 0L,
                index = index,
                name = entry.name,
                streamType = STREAM_TYPE_MOVIE,
                directUrl = entry.url,
                containerExtension = extensionOf(entry.url),
              )

              // Anything that is neither live nor a movie is stored as a series.
              else -> seriesBatch += SeriesResponse(
                num = index,
                seriesId = id,
                cover = entry.logo,
                categoryId = category.toString(),
                plot = "",
                name = entry.name,
                containerExtension = extensionOf(entry.url),
              )
            }
            // Counts entries of all three types, not only live channels.
            totalChannels++
          }

          if (liveBatch.isNotEmpty()) channelRepository.insertLiveChannel(liveBatch)
          if (vodBatch.isNotEmpty()) channelRepository.insertVodChannel(vodBatch)
          if (seriesBatch.isNotEmpty()) channelRepository.insertSeriesChannel(seriesBatch)

          categories[LIVE_CATEGORY_TYPE]?.takeIf { it.isNotEmpty() }?.let { groups ->
            categoryRepository.insertLiveCategories(
              groups.map { (name, id) -> CategoryResponse(categoryId = id.toString(), categoryName = name) },
            )
            // Only live categories are written during streaming, and the whole accumulated map is
            // written after each batch.
            categoryRepository.insertHomeCategory(HOME_LIVE_CATEGORY_ID)
          }

          if (totalChannels == ZERO_COUNT) Unit else {
            // Sent only after at least one entry exists; list and epg stay false to mark the
            // import as partial.
            onProgress(
              HomeDataModel(
                home = true,
                list = false,
                epg = false,
              ),
            )
          }
        },
      )
    } catch (exception: Exception) {
      false
    }

    // A failed stream or an empty playlist both remove whatever batches were already stored.
    return if (!streamed || totalChannels == ZERO_COUNT) {
      // Wrapped so that a failing cleanup still lets the message be returned and reported.
      runCatching { channelRepository.cleanChannels() }
      runCatching { categoryRepository.cleanCategories() }
      HomeDataModel(
        message = "No channels were found in this M3U playlist.",
      ).also { onProgress(it) }
    } else {
      if (categoryRows(categories, LIVE_CATEGORY_TYPE).isNotEmpty()) {
        categoryRepository.insertLiveCategories(categoryRows(categories, LIVE_CATEGORY_TYPE))
      }
      // Each home category id is inserted even when its type produced no groups.
      categoryRepository.insertHomeCategory(HOME_LIVE_CATEGORY_ID)
      if (categoryRows(categories, VOD_CATEGORY_TYPE).isNotEmpty()) {
        categoryRepository.insertVodCategories(categoryRows(categories, VOD_CATEGORY_TYPE))
      }
      categoryRepository.insertHomeCategory(HOME_VOD_CATEGORY_ID)
      if (categoryRows(categories, SERIES_CATEGORY_TYPE).isNotEmpty()) {
        categoryRepository.insertSeriesCategories(categoryRows(categories, SERIES_CATEGORY_TYPE))
      }
      categoryRepository.insertHomeCategory(HOME_SERIES_CATEGORY_ID)
      // Called only after every category write has succeeded.
      localSource.listUpdated()
      HomeDataModel(home = true, list = true, epg = true).also { onProgress(it) }
    }
  }

  /**
   * Types 1 to 3 act as keys in the category map and as branches in the type switch, and the
   * negative ids are passed to insertHomeCategory.
   */
  companion object {
    private const val ZERO_COUNT = 0
    private const val LIVE_CATEGORY_TYPE = 1
    private const val VOD_CATEGORY_TYPE = 2
    private const val SERIES_CATEGORY_TYPE = 3
    private const val HOME_LIVE_CATEGORY_ID = -1
    private const val HOME_VOD_CATEGORY_ID = -2
    private const val HOME_SERIES_CATEGORY_ID = -3

    private const val STREAM_TYPE_LIVE = "live"
    private const val STREAM_TYPE_MOVIE = "movie"
  }
}
