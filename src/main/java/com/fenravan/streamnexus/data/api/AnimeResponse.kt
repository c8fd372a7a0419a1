/*
 * Wraps a list of AnimeItem records with an ok flag and carries no total count, unlike
 * AllAnimeResponse.
 */
package com.fenravan.streamnexus.data.api

data class AnimeResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<AnimeItem>
)
