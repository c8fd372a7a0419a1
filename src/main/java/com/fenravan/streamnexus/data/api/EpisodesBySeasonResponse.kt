/*
 * Wraps a season's episode list with an ok flag and optional header.
 */
package com.fenravan.streamnexus.data.api

data class EpisodesBySeasonResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<EpisodeItem>
)
