/*
 * Data classes describing series lists, video lists, full series details and season chapters; each
 * response carries an ok flag beside its data, and optional fields default to null.
 */
package com.fenravan.streamnexus.data.api

data class SeriesResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<SeriesItem>
)

data class SeriesUrls(
    val mainUrl: String? = null,
    val imageUrl: String? = null
)

data class VideoResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<VideoData>
)

/**
 * is_embed and is_hls default to false when they are not supplied.
 */
data class VideoData(
    val id: String,
    val server: String,
    val link: String,
    val lang: String,
    val is_embed: Boolean = false,
    val is_hls: Boolean = false
)

/**
 * Unlike the list responses, data here may be null, so readers must check it before use.
 */
data class FullSeriesResponse(
    val ok: Boolean,
    val data: FullSeriesData?
)

data class FullSeriesData(
    val id: String,
    val name: String,
    val original_name: String? = null,
    val overview: String? = null,
    val popularity: String? = null,
    val first_air_date: String? = null,
    val backdrop_path: String? = null,
    val poster_path: String? = null,
    val vote_average: String? = null,
    val urls: SeriesUrls? = null,
    val genres: List<String>? = null,
    val seasons: List<SeasonItem>? = null
)

data class SeasonChaptersResponse(
    val ok: Boolean,
    val chapters_count: Int,
    val data: List<EpisodeItem>
)

