/*
 * Turns the series endpoints of PlusMovieApi into Result values for the domain layer, with the
 * same shape in every method: one suspend call, an ok check, mapping of the data payload, and a
 * failure for a false flag or any thrown Exception. The methods take different ids: a series id
 * for detail and seasons, a season id for episodes, and an episode id for videos. No state is kept
 * between calls, so each one can be made on its own.
 */
package com.fenravan.streamnexus.data.repository

import android.util.Log
import com.fenravan.streamnexus.data.api.PlusMovieApi
import com.fenravan.streamnexus.data.mapper.toDomain
import com.fenravan.streamnexus.data.mapper.toDomainEntity
import com.fenravan.streamnexus.domain.model.EpisodeEntity
import com.fenravan.streamnexus.domain.model.SeasonEntity
import com.fenravan.streamnexus.domain.model.SeriesDetailEntity
import com.fenravan.streamnexus.domain.model.VideoEntity
import com.fenravan.streamnexus.domain.repository.SeriesRepository

class SeriesRepositoryImpl(
    private val api: PlusMovieApi
) : SeriesRepository {

    override suspend fun getSeriesDetail(seriesId: String): Result<SeriesDetailEntity> {
        return try {
            val response = api.getSeriesById(seriesId)
            if (response.ok) {
                Result.success(response.data.toDomainEntity())
            } else {
                // A false ok flag is reported with a fixed message, so any error detail in the
                // response is not passed on to the caller.
                Result.failure(Exception("Error al obtener detalles de la serie"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getSeasonsBySeriesId(seriesId: String): Result<List<SeasonEntity>> {
        return try {
            val response = api.getSeasonsBySeriesId(seriesId)
            if (response.ok) {
                Result.success(response.data.map { it.toDomainEntity() })
            } else {
                Result.failure(Exception("Error al obtener temporadas"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getEpisodesBySeasonId(seasonId: String): Result<List<EpisodeEntity>> {
        return try {
            val response = api.getEpisodesBySeasonId(seasonId)
            if (response.ok) {
                Result.success(response.data.map { it.toDomainEntity() })
            } else {
                Result.failure(Exception("Error al obtener episodios"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getEpisodeVideos(episodeId: String): Result<List<VideoEntity>> {
        return try {
            val response = api.getSerieVideos(episodeId)
            if (response.ok) {
                // Log para ver si el 'header' viene en la respuesta
                Log.d("VideoHeader", "SerieVideos - Header recibido en la respuesta: ${response.header ?: "NULL"}. Buscando en cada objeto Video...")
                
                Result.success(response.data.map { it.toDomain() })
            } else {
                Result.failure(Exception("Error al obtener videos del episodio"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
