/*
 * Wraps one SeasonDetail with an ok flag and an optional header string.
 */
package com.fenravan.streamnexus.data.api

data class SeasonDetailResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: SeasonDetail
)
