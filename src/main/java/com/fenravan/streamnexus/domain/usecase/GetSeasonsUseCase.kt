/*
 * Wraps one repository call as an invokable suspend function, returning the seasons Result for a
 * series ID unchanged to callers.
 */
package com.fenravan.streamnexus.domain.usecase

import com.fenravan.streamnexus.domain.model.SeasonEntity
import com.fenravan.streamnexus.domain.repository.SeriesRepository

class GetSeasonsUseCase(private val repository: SeriesRepository) {
    suspend operator fun invoke(seriesId: String): Result<List<SeasonEntity>> {
        return repository.getSeasonsBySeriesId(seriesId)
    }
}
