/*
 * Describes one season list entry where only id is required; serie_id and anime_id are both
 * optional, and season_number keeps its JSON key as its property name.
 */
package com.fenravan.streamnexus.data.api

import com.google.gson.annotations.SerializedName

data class SeasonItem(
    val id: String,
    @SerializedName("serie_id") val seriesId: String? = null,
    @SerializedName("anime_id") val animeId: String? = null,
    val season_number: String? = null,
    val name: String? = null
)
