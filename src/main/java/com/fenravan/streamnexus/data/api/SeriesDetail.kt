/*
 * Holds series details whose property names match the snake_case JSON keys directly; only id and
 * name are non-null.
 */
package com.fenravan.streamnexus.data.api

data class SeriesDetail(
    val id: String,
    val name: String,
    val original_name: String?,
    val overview: String?,
    val poster_path: String? = null,
    val backdrop_path: String?
)
