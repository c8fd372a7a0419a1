/*
 * Holds the state of a series detail screen as read-only values: three loading flags, the loaded
 * detail, seasons, the current season id, episodes, videos, two dialog flags and an optional
 * error.
 */
package com.fenravan.streamnexus.ui.details

import com.fenravan.streamnexus.domain.model.EpisodeEntity
import com.fenravan.streamnexus.domain.model.SeasonEntity
import com.fenravan.streamnexus.domain.model.SeriesDetailEntity
import com.fenravan.streamnexus.domain.model.VideoEntity

/**
 * Defaults start with isLoading true and everything else empty, null or false, so updates go
 * through copy().
 */
data class SeriesDetailViewState(
    val isLoading: Boolean = true,
    val isLoadingVideos: Boolean = false,
    val isLoadingResolution: Boolean = false,

    val seriesDetail: SeriesDetailEntity? = null,
    val seasons: List<SeasonEntity> = emptyList(),
    val currentSeasonId: String? = null,
    val episodes: List<EpisodeEntity> = emptyList(),
    val videoList: List<VideoEntity> = emptyList(),

    val showServerDialog: Boolean = false,
    val showSeasonDialog: Boolean = false,

    val error: String? = null
)
