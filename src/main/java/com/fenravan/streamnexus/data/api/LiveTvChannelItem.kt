package com.fenravan.streamnexus.data.api

/**
 * Canal Live TV listado por la API.
 */
data class LiveTvChannelItem(
    val id: String,
    val name: String,
    val poster_path: String,
    val backdrop_path: String?
)
