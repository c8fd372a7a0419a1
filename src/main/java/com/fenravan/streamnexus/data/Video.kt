/*
 * Models one playable source parsed from JSON with Gson, mapping snake_case keys to the fields;
 * the embed and hls flags arrive as strings.
 */
package com.fenravan.streamnexus.data

import com.google.gson.annotations.SerializedName

data class Video(
    val id: String,

    @SerializedName("movie_id")
    val movieId: String?,

    @SerializedName("episode_id")
    val episodeId: String?,

    @SerializedName("anime_episode_id")
    val animeEpisodeId: String?,

    val server: String,
    val link: String,
    val lang: String,

    val embed: String,

    val hls: String,

    @SerializedName("supported_hosts")
    val supportedHosts: String,

    val header: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null
) {

    /**
     * Only the exact string "1" counts as true, so "0", "true" or any other value gives false.
     */
    fun isEmbed(): Boolean = embed == "1"
    fun isHls(): Boolean = hls == "1"
}
