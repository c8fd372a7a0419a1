/*
 * Suspend lookups for a series' detail and seasons, a season's episodes and an episode's videos,
 * each returned as a Result holding the value or a failure.
 */
package com.fenravan.streamnexus.domain.repository

import com.fenravan.streamnexus.domain.model.EpisodeEntity
import com.fenravan.streamnexus.domain.model.SeasonEntity
import com.fenravan.streamnexus.domain.model.SeriesDetailEntity
import com.fenravan.streamnexus.domain.model.VideoEntity

interface SeriesRepository {

    suspend fun getSeriesDetail(seriesId: String): Result<SeriesDetailEntity>

    suspend fun getSeasonsBySeriesId(seriesId: String): Result<List<SeasonEntity>>

    suspend fun getEpisodesBySeasonId(seasonId: String): Result<List<EpisodeEntity>>

    suspend fun getEpisodeVideos(episodeId: String): Result<List<VideoEntity>>
}
