/*
 * Holds a list of MovieItem records with a total count and an optional header.
 */
package com.fenravan.streamnexus.data.api

data class AllMoviesResponse(
    val total: Int,
    val header: String? = null,
    val data: List<MovieItem>
)
