/*
 * Wraps a list of Video records from the data package with an ok flag and an optional header.
 */
package com.fenravan.streamnexus.data.api

import com.fenravan.streamnexus.data.Video

data class AnimeVideosResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<Video>
)
