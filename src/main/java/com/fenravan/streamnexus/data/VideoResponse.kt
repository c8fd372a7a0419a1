/*
 * Wraps the JSON list of videos found under its data key.
 */
package com.fenravan.streamnexus.data

data class VideoResponse(
    val data: List<Video>
)
