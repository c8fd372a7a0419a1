/*
 * Contract for live TV data: suspend calls that return all channels and the videos of one channel.
 */
package com.fenravan.streamnexus.data.repository

import com.fenravan.streamnexus.domain.model.LiveTvChannelEntity
import com.fenravan.streamnexus.domain.model.VideoEntity

interface LiveTvRepository {
    suspend fun getLiveTvChannels(): List<LiveTvChannelEntity>
    suspend fun getLiveTvVideos(liveTvId: String): List<VideoEntity>
}
