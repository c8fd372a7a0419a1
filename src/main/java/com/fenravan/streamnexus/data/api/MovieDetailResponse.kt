package com.fenravan.streamnexus.data.api

// Para la respuesta del detalle de película
data class MovieDetailResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: MovieDetail
)
