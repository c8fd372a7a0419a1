/*
 * One movie in the list returned by the movie/latest endpoint.
 */
package com.fenravan.streamnexus.data.api

data class MovieItem(
    val id: String,
    val title: String,
    val overview: String,
    val poster_path: String
)
