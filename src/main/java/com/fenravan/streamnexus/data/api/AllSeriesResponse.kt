/*
 * Holds a list of SeriesItem records with a total count and an optional header.
 */
package com.fenravan.streamnexus.data.api

data class AllSeriesResponse(
    val total: Int,
    val header: String? = null,
    val data: List<SeriesItem>
)
