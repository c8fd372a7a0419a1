/*
 * Wraps one SeriesDetail with an ok flag and an optional header string.
 */
package com.fenravan.streamnexus.data.api

data class SeriesDetailResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: SeriesDetail
)
