package com.fenravan.streamnexus.data.api

// Para la respuesta del endpoint 'movie/latest'
data class MovieResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<MovieItem>
)
