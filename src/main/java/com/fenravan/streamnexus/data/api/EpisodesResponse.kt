/*
 * Pairs an ok flag and optional header with a list of episodes.
 */
package com.fenravan.streamnexus.data.api

data class EpisodesResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<EpisodeItem>
)
