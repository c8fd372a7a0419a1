/*
 * Holds a series list entry whose four properties are all non-null strings named after their JSON
 * keys.
 */
package com.fenravan.streamnexus.data.api

data class SeriesItem(
    val id: String,
    val name: String,
    val overview: String,
    val poster_path: String
)
