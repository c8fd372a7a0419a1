/*
 * Declares the suspend GET calls the app makes to one REST backend through Retrofit, each
 * returning a typed response wrapper. Detail data is reached by id: seasons by series or anime id,
 * episodes by season id, and video links by episode, movie or live channel id, so callers need the
 * parent id before each step. When the server answers with a non-2xx status, Retrofit throws an
 * HttpException instead of returning the wrapper.
 */
package com.fenravan.streamnexus.data.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface PlusMovieApi {

    // Película
    @GET("movie/all")
    suspend fun getAllMovies(): AllMoviesResponse

    /**
     * Obtiene los últimos episodios de series disponibles.
     */
    @GET("episodes/latest")
    suspend fun getLatestEpisodes(): EpisodesResponse

    /**
     * Obtiene las series más recientes.
     */
    @GET("series/latest")
    suspend fun getLatestSeries(): SeriesResponse

    /**
     * Relative paths like this one resolve against the Retrofit base URL, which must end in a
     * slash.
     */
    @GET("featureds")
    suspend fun getFeaturedMovies(): FeaturedResponse

    /**
     * Retrofit URL-encodes the id into a single path segment, so a slash inside it stays escaped.
     */
    @GET("seasons/{seriesId}")
    suspend fun getSeasonsBySeriesId(@Path("seriesId") seriesId: String): SeasonsResponse

    @GET("episodes/{seasonId}")
    suspend fun getEpisodesBySeasonId(@Path("seasonId") seasonId: String): EpisodesBySeasonResponse

    @GET("series/id/{id}")
    suspend fun getSeriesById(@Path("id") id: String): SeriesDetailResponse

    @GET("series/all")
    suspend fun getAllSeries(): AllSeriesResponse

    @GET("season/id/{season_id}")
    suspend fun getSeasonById(@Path("season_id") seasonId: String): SeasonDetailResponse

    @GET("serie_videos/{episode_id}")
    suspend fun getSerieVideos(@Path("episode_id") episodeId: String): SerieVideosResponse

    @GET("livetvs")
    suspend fun getLiveTvs(): LiveTvResponse

    @GET("livetv_videos/{livetv_id}")
    suspend fun getLiveTvVideos(@Path("livetv_id") liveTvId: String): LiveTvVideosResponse

    @GET("anime/all")
    suspend fun getAllAnime(): AllAnimeResponse

    @GET("anime/id/{id}")
    suspend fun getAnimeById(@Path("id") id: String): AnimeDetailResponse

    @GET("anime_seasons/{anime_id}")
    suspend fun getAnimeSeasonsByAnimeId(@Path("anime_id") animeId: String): AnimeSeasonsResponse

    @GET("anime_episodes/{anime_season_id}")
    suspend fun getAnimeEpisodesBySeasonId(@Path("anime_season_id") seasonId: String): AnimeEpisodesBySeasonResponse

    @GET("anime_videos/{anime_episode_id}")
    suspend fun getAnimeVideos(@Path("anime_episode_id") animeEpisodeId: String): AnimeVideosResponse

    @GET
    suspend fun getAppVersion(@Url url: String): AppVersionResponse

    @GET("movie/id/{id}")
    suspend fun getMovieById(@Path("id") id: String): MovieDetailResponse

    /**
     * Items come back as the shared Video model, as MovieVideosResponse declares.
     */
    @GET("movie_videos/{movie_id}")
    suspend fun getMovieVideos(@Path("movie_id") movieId: String): MovieVideosResponse

    @GET("anime/latest")
    suspend fun getLatestAnime(): AnimeResponse

    @GET("movie/latest")
    suspend fun getLatestMovies(): MovieResponse

}
