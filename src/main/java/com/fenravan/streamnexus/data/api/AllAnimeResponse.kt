/*
 * Holds a list of AnimeItem records with a total count and an optional header.
 */
package com.fenravan.streamnexus.data.api

data class AllAnimeResponse(
    val total: Int,
    val header: String? = null,
    val data: List<AnimeItem>
)
