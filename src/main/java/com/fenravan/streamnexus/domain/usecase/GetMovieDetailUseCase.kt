/*
 * Calls MovieRepository.getMovieDetail via operator invoke, so useCase(movieId) returns the
 * repository's Result directly, with no caching, validation or mapping.
 */
package com.fenravan.streamnexus.domain.usecase

import com.fenravan.streamnexus.domain.model.MovieDetailEntity
import com.fenravan.streamnexus.domain.repository.MovieRepository

/**
 * Movie-universe UseCases.
 */

class GetMovieDetailUseCase(
    private val repository: MovieRepository
) {
    suspend operator fun invoke(movieId: String): Result<MovieDetailEntity> {
        return repository.getMovieDetail(movieId)
    }
}
