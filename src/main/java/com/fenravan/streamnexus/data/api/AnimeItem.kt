/*
 * Holds one anime entry: id, name, overview text and poster path, all non-null strings.
 */
package com.fenravan.streamnexus.data.api

data class AnimeItem(
    val id: String,
    val name: String,
    val overview: String,
    val poster_path: String
)
