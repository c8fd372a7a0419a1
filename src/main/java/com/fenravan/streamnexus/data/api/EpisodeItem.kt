/*
 * Holds one episode parsed from JSON; seasonId and animeSeasonId read snake_case keys through
 * @SerializedName, while the other names match their keys.
 */
package com.fenravan.streamnexus.data.api

import com.google.gson.annotations.SerializedName

/**
 * Only id and still_path have no default, so direct constructor calls must pass both.
 */
data class EpisodeItem(
    val id: String,
    @SerializedName("season_id") val seasonId: String? = null,
    @SerializedName("anime_season_id") val animeSeasonId: String? = null,
    val episode_number: String? = null,
    val name: String? = null,
    val overview: String? = null,
    val still_path: String?,
    val still_path_tv: String? = null
)
