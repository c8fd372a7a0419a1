/*
 * Holds one featured entry; with no @SerializedName used, each snake_case property name must match
 * its JSON key exactly.
 */
package com.fenravan.streamnexus.data.api

data class FeaturedItem(
    val id: String,
    val featured_id: String?,
    val anime_id: String?,
    val series_id: String?,
    val movie_id: String?,
    val title: String,
    val poster_path: String,
    val overview: String,
    val backdrop_path: String?,
    val type: String?
)
