/*
 * Forwards a movie id to MovieRepository.getMovieVideos via operator invoke, returning the
 * repository's Result of videos unchanged and unvalidated.
 */
package com.fenravan.streamnexus.domain.usecase

import com.fenravan.streamnexus.domain.model.VideoEntity
import com.fenravan.streamnexus.domain.repository.MovieRepository

class GetMovieVideosUseCase(
    private val repository: MovieRepository
) {
    suspend operator fun invoke(movieId: String): Result<List<VideoEntity>> {
        return repository.getMovieVideos(movieId)
    }
}
