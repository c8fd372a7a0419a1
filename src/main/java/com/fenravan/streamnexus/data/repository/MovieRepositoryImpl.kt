/*
 * Wraps the movie calls of PlusMovieApi so that callers get a Kotlin Result instead of a raw
 * response or a thrown exception. Each method makes one suspend API call and checks the response's
 * ok flag. On success it maps the data payload to domain entities. A false flag and any thrown
 * Exception both become a failure.
 */
package com.fenravan.streamnexus.data.repository

import android.util.Log
import com.fenravan.streamnexus.data.api.PlusMovieApi
import com.fenravan.streamnexus.data.mapper.toDomain
import com.fenravan.streamnexus.domain.model.MovieDetailEntity
import com.fenravan.streamnexus.domain.model.VideoEntity
import com.fenravan.streamnexus.domain.repository.MovieRepository

class MovieRepositoryImpl(
    private val api: PlusMovieApi
) : MovieRepository {

    override suspend fun getMovieDetail(movieId: String): Result<MovieDetailEntity> {
        return try {
            val response = api.getMovieById(movieId)
            if (response.ok) {
                Result.success(response.data.toDomain())
            } else {
                Result.failure(Exception("Error al obtener detalles de la película"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getMovieVideos(movieId: String): Result<List<VideoEntity>> {
        return try {
            val response = api.getMovieVideos(movieId)
            if (response.ok) {
                // Log para ver si el 'header' viene en la respuesta
                Log.d("VideoHeader", "MovieVideos - Header recibido en la respuesta: ${response.header ?: "NULL"}. Buscando en cada objeto Video...")
                
                // The header is only logged and is not carried into the result; an empty data list
                // gives a successful empty list.
                Result.success(response.data.map { it.toDomain() })
            } else {
                Result.failure(Exception("Error al obtener videos de la película"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
