/*
 * Wraps a list of Video objects with an ok flag and an optional header string.
 */
package com.fenravan.streamnexus.data.api

import com.fenravan.streamnexus.data.Video

data class SerieVideosResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<Video>
)
