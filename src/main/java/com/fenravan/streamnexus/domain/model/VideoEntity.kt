package com.fenravan.streamnexus.domain.model

/**
 * One server for a movie, episode or channel; header names the host that serves an embed link.
 */
data class VideoEntity(
    val id: String,
    val server: String,
    val link: String,
    val lang: String,
    val isEmbed: Boolean,
    val isHls: Boolean,
    val header: String?
)
