/*
 * Immutable snapshot of the movie detail screen; the view model replaces it through copy rather
 * than changing its fields.
 */
package com.fenravan.streamnexus.ui.details

import com.fenravan.streamnexus.domain.model.MovieDetailEntity
import com.fenravan.streamnexus.domain.model.VideoEntity

/**
 * isLoading defaults to true, so the screen shows loading before the first detail request
 * finishes.
 */
data class MovieDetailViewState(
    val isLoading: Boolean = true,
    val movieDetail: MovieDetailEntity? = null,
    val videoList: List<VideoEntity> = emptyList(),
    val showServerDialog: Boolean = false,
    val isLoadingResolution: Boolean = false, // Resolución del enlace del servidor en curso
    val error: String? = null
)
