/*
 * Wraps a list of SeasonItem entries with an ok flag and optional header.
 */
package com.fenravan.streamnexus.data.api

data class SeasonsResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<SeasonItem>
)
