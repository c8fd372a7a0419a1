package com.fenravan.streamnexus.domain.model

/**
 * A season of a series (series_id) or of an anime (anime_id); the other parent id is empty.
 */
data class SeasonEntity(
    val id: String,
    val series_id: String,
    val anime_id: String,
    val season_number: String,
    val name: String
)
