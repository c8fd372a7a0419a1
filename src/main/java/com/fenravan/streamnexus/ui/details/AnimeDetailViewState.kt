package com.fenravan.streamnexus.ui.details

import com.fenravan.streamnexus.domain.model.EpisodeEntity
import com.fenravan.streamnexus.domain.model.SeasonEntity
import com.fenravan.streamnexus.domain.model.SeriesDetailEntity
import com.fenravan.streamnexus.domain.model.VideoEntity

/**
 * Data class representing the state of the Anime Detail screen.
 */
data class AnimeDetailViewState(
    val isLoading: Boolean = true,
    val isLoadingVideos: Boolean = false,
    val isLoadingResolution: Boolean = false,
    val animeDetail: SeriesDetailEntity? = null,
    val seasons: List<SeasonEntity> = emptyList(),
    val currentSeasonId: String? = null,
    val episodes: List<EpisodeEntity> = emptyList(),
    val videoList: List<VideoEntity> = emptyList(),
    val showServerDialog: Boolean = false,
    val showSeasonDialog: Boolean = false,
    val error: String? = null
)
