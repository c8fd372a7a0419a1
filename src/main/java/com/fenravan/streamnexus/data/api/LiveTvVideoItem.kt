/*
 * One live TV stream entry, listed in the livetv_videos response data.
 */
package com.fenravan.streamnexus.data.api

data class LiveTvVideoItem(
    val id: String,
    val server: String,
    val link: String,
    val lang: String,
    val embed: Int,
    val hls: Int
)
