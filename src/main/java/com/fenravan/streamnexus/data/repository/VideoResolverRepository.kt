package com.fenravan.streamnexus.data.repository

import com.fenravan.streamnexus.domain.model.VideoEntity

/**
 * Turns a chosen server into the link the player opens; null when there is nothing to play.
 */
interface VideoResolverRepository {
    /**
     * A blank link gives null. Any other link always gives a result, at worst the link itself.
     */
    suspend fun resolveVideoUrl(video: VideoEntity): ResolvedVideo?
}

/**
 * isEmbed true means url is a web page for the WebView, not a media stream.
 */
data class ResolvedVideo(val url: String, val isEmbed: Boolean)
