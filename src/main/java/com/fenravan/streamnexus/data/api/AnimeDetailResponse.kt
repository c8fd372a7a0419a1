/*
 * Wraps one SeriesDetail record with an ok flag and an optional header.
 */
package com.fenravan.streamnexus.data.api

data class AnimeDetailResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: SeriesDetail
)
