package com.fenravan.streamnexus.data.api

// Respuesta para el endpoint 'livetv_videos/{livetv_id}'
data class LiveTvVideosResponse(
    val ok: Boolean,
    val message: String? = null,
    val header: String? = null,
    val data: List<LiveTvVideoItem>
)
