/*
 * Extension functions turn API series, season and episode objects into domain entities, filling
 * each missing value with a fixed default.
 */
package com.fenravan.streamnexus.data.mapper

import com.fenravan.streamnexus.data.api.EpisodeItem
import com.fenravan.streamnexus.data.api.SeasonItem
import com.fenravan.streamnexus.data.api.SeriesDetail
import com.fenravan.streamnexus.domain.model.EpisodeEntity
import com.fenravan.streamnexus.domain.model.SeasonEntity
import com.fenravan.streamnexus.domain.model.SeriesDetailEntity

/**
 * The name becomes title and poster_path becomes poster_path_tv; null optional text turns into an
 * empty string.
 */
fun SeriesDetail.toDomainEntity(): SeriesDetailEntity {
    return SeriesDetailEntity(
        id = this.id,
        title = this.name,
        eng_title = this.original_name ?: "",
        description = this.overview ?: "",
        backdrop_path = this.backdrop_path ?: "",
        poster_path_tv = this.poster_path ?: "",
    )
}

/**
 * A null season_number becomes "0", and null series or anime ids become empty strings.
 */
fun SeasonItem.toDomainEntity() : SeasonEntity {
    return SeasonEntity(
        id = this.id,
        series_id = this.seriesId ?: "",
        anime_id = this.animeId ?: "",
        season_number = this.season_number ?: "0",
        name = this.name ?: "",
    )
}

/**
 * A missing episode number becomes "0" and a missing name "Episodio"; seasonId, animeSeasonId and
 * both still paths pass through with no default.
 */
fun EpisodeItem.toDomainEntity(): EpisodeEntity {
    return EpisodeEntity(
        id = this.id,
        season_id = this.seasonId,
        anime_season_id = this.animeSeasonId,
        episode_number = this.episode_number ?: "0",
        name = this.name ?: "Episodio",
        overview = this.overview ?: "",
        still_path = this.still_path,
        still_path_tv = this.still_path_tv,
    )
}
