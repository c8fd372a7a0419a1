/*
 * Holds one season's details parsed from JSON, with SerializedName mapping snake_case keys such as
 * serie_id onto camelCase properties; season_number arrives as a string.
 */
package com.fenravan.streamnexus.data.api

import com.google.gson.annotations.SerializedName

data class SeasonDetail(
    @SerializedName("season_id") val seasonId: String,
    @SerializedName("serie_id") val seriesId: String,
    @SerializedName("season_number") val seasonNumber: String,
    @SerializedName("season_name") val seasonName: String,
    @SerializedName("series_name") val seriesName: String
)
