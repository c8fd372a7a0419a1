package com.fenravan.streamnexus.domain.model

/**
 * Detail of a series or an anime; both come from the same API shape.
 */
data class SeriesDetailEntity(
    val id: String,
    val title: String,
    val eng_title: String,
    val description: String,
    val backdrop_path: String,
    val poster_path_tv: String
)
