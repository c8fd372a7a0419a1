/*
 * Suspend lookups for anime detail, seasons, episodes and videos, each returning a Kotlin Result
 * that holds either the value or a failure.
 */
package com.fenravan.streamnexus.domain.repository

import com.fenravan.streamnexus.domain.model.EpisodeEntity
import com.fenravan.streamnexus.domain.model.SeasonEntity
import com.fenravan.streamnexus.domain.model.SeriesDetailEntity
import com.fenravan.streamnexus.domain.model.VideoEntity

interface AnimeRepository {

    suspend fun getAnimeDetail(animeId: String): Result<SeriesDetailEntity>

    suspend fun getAnimeSeasons(animeId: String): Result<List<SeasonEntity>>

    /**
     * Keyed by a season id, not the anime id taken by the two methods above.
     */
    suspend fun getAnimeEpisodes(seasonId: String): Result<List<EpisodeEntity>>

    suspend fun getAnimeVideos(episodeId: String): Result<List<VideoEntity>>
}
