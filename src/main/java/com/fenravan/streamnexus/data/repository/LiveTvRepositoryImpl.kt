/*
 * Fetches live TV channels and their videos from the API and maps each response item onto a domain
 * entity. Both methods return an empty list when the response is not ok or an Exception is caught,
 * so callers cannot tell an error from a lack of data.
 */
package com.fenravan.streamnexus.data.repository

import com.fenravan.streamnexus.data.api.PlusMovieApi
import com.fenravan.streamnexus.data.api.RetrofitClient
import com.fenravan.streamnexus.domain.model.LiveTvChannelEntity
import com.fenravan.streamnexus.domain.model.VideoEntity

class LiveTvRepositoryImpl : LiveTvRepository {

    /**
     * The API comes from the shared RetrofitClient instead of the constructor, so this class
     * cannot be given another client.
     */
    private val api: PlusMovieApi = RetrofitClient.api

    override suspend fun getLiveTvChannels(): List<LiveTvChannelEntity> {
        return try {
            val response = api.getLiveTvs()
            if (response.ok) {
                response.data.map { item ->
                    LiveTvChannelEntity(
                        id = item.id,
                        name = item.name,
                        posterPath = item.poster_path,
                        backdropPath = item.backdrop_path
                    )
                }
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    override suspend fun getLiveTvVideos(liveTvId: String): List<VideoEntity> {
        return try {
            val response = api.getLiveTvVideos(liveTvId)
            if (response.ok) {
                // The integer flags embed and hls become true only when they equal 1, so 0 or any
                // other value maps to false; header is always null here.
                response.data.map { item ->
                    VideoEntity(
                        id = item.id,
                        server = item.server,
                        link = item.link,
                        lang = item.lang,
                        isEmbed = item.embed == 1,
                        isHls = item.hls == 1,
                        header = null
                    )
                }
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }
}
