/*
 * Wraps movie_videos results, whose items reuse the shared Video model.
 */
package com.fenravan.streamnexus.data.api

import com.fenravan.streamnexus.data.Video

data class MovieVideosResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<Video>
)
