/*
 * Wraps a list of EpisodeItem records with an ok flag and an optional header.
 */
package com.fenravan.streamnexus.data.api

data class AnimeEpisodesBySeasonResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<EpisodeItem>
)
