/*
 * Maps a Video into a VideoEntity, taking the embed and HLS flags from the Video's isEmbed() and
 * isHls() calls.
 */
package com.fenravan.streamnexus.data.mapper

import com.fenravan.streamnexus.data.Video
import com.fenravan.streamnexus.domain.model.VideoEntity

fun Video.toDomain(): VideoEntity {
    return VideoEntity(
        id = this.id,
        server = this.server,
        link = this.link,
        lang = this.lang,
        isEmbed = this.isEmbed(),
        isHls = this.isHls(),
        header = this.header,
    )
}
