/*
 * Converts an API MovieDetail into a domain MovieDetailEntity, giving empty strings in place of a
 * null original name, overview, backdrop or poster.
 */
package com.fenravan.streamnexus.data.mapper

import com.fenravan.streamnexus.data.api.MovieDetail
import com.fenravan.streamnexus.domain.model.MovieDetailEntity

fun MovieDetail.toDomain(): MovieDetailEntity {
    return MovieDetailEntity(
        id = this.id,
        title = this.title,
        title_eng = this.original_name ?: "",
        description = this.overview ?: "",
        backdrop_path = this.backdrop_path ?: "",
        poster_path = this.poster_path ?: "",
    )
}
