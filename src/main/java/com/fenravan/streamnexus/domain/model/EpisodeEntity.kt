/*
 * An episode; both parent ids and both stills may be null.
 */
package com.fenravan.streamnexus.domain.model

data class EpisodeEntity(
    val id: String,
    val season_id: String?,
    val anime_season_id: String?,
    val episode_number: String,
    val name: String,
    val overview: String,
    val still_path: String?,
    val still_path_tv: String?
)
