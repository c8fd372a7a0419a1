/*
 * A movie's detail; when backdrop_path is empty the detail screen shows poster_path.
 */
package com.fenravan.streamnexus.domain.model

data class MovieDetailEntity(
    val id: String,
    val title: String,
    val title_eng: String,
    val description: String,
    val backdrop_path: String,
    val poster_path: String
)
