/*
 * A live channel for the grid; backdropPath may be null, posterPath never is.
 */
package com.fenravan.streamnexus.domain.model

data class LiveTvChannelEntity(
    val id: String,
    val name: String,
    val posterPath: String,
    val backdropPath: String?
)
