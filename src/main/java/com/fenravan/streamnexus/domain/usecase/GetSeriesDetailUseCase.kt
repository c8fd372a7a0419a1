/*
 * Wraps the series-detail lookup as an invokable suspend function; whatever Result the repository
 * returns passes through unchanged.
 */
package com.fenravan.streamnexus.domain.usecase

import com.fenravan.streamnexus.domain.model.SeriesDetailEntity
import com.fenravan.streamnexus.domain.repository.SeriesRepository

class GetSeriesDetailUseCase(private val repository: SeriesRepository) {
    suspend operator fun invoke(seriesId: String): Result<SeriesDetailEntity> {
        return repository.getSeriesDetail(seriesId)
    }
}
