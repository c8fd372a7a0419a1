package com.fenravan.streamnexus.data.api

/**
 * Detail record for one movie; only id and title are non-null, so callers must handle the rest.
 */
data class MovieDetail(
    val id: String,
    val title: String,
    val original_name: String?, // Puede ser nulo
    val overview: String?, // Puede ser nulo
    val poster_path: String?, // Puede ser nulo
    val backdrop_path: String? // Puede ser nulo
)
