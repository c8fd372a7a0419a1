/*
 * Wraps a list of SeasonItem records with an ok flag and an optional header.
 */
package com.fenravan.streamnexus.data.api

data class AnimeSeasonsResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<SeasonItem>
)
