/*
 * Holds one immutable snapshot of the live TV screen; the defaults give no loading, channels,
 * videos, error or dialog.
 */
package com.fenravan.streamnexus.ui.livetv

import com.fenravan.streamnexus.domain.model.LiveTvChannelEntity
import com.fenravan.streamnexus.domain.model.VideoEntity

/**
 * The generated copy can change one flag while every other field keeps its value.
 */
data class LiveTvUiState(
    val isLoading: Boolean = false,
    val channels: List<LiveTvChannelEntity> = emptyList(),
    val error: String? = null,
    val isLoadingVideos: Boolean = false,
    val selectedChannelVideos: List<VideoEntity> = emptyList(),
    val showServerDialog: Boolean = false,
    val isLoadingResolution: Boolean = false
)
