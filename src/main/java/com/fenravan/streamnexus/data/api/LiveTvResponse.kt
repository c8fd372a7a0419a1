package com.fenravan.streamnexus.data.api

/**
 * Envoltorio de respuesta para el listado Live TV remoto.
 */
data class LiveTvResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<LiveTvChannelItem>
)
