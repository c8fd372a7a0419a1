/*
 * Suspend lookups for one movie's detail and its video list, both keyed by the same movie id and
 * returned as Result.
 */
package com.fenravan.streamnexus.domain.repository

import com.fenravan.streamnexus.domain.model.MovieDetailEntity
import com.fenravan.streamnexus.domain.model.VideoEntity

interface MovieRepository {

    suspend fun getMovieDetail(movieId: String): Result<MovieDetailEntity>

    suspend fun getMovieVideos(movieId: String): Result<List<VideoEntity>>
}
