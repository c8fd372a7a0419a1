package com.fenravan.streamnexus.data.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Shared Retrofit clients. Both base URLs are settings: the system properties
 * streamnexus.api.url and streamnexus.supervideo.url replace the defaults, so runs and tests
 * point the app at a server on this machine.
 */
object RetrofitClient {
    /**
     * Both URLs are read once, when RetrofitClient is first touched, so the property must be set
     * before then. Retrofit rejects a base URL that does not end in "/".
     */
    val BASE_URL: String = System.getProperty("streamnexus.api.url") ?: "http://localhost:8080/"

    private val SUPERVIDEO_URL: String = System.getProperty("streamnexus.supervideo.url") ?: "https://supervideo.cc/"

    /**
     * Each client is built on first use, not when the object loads.
     */
    val api: PlusMovieApi by lazy { build(BASE_URL).create(PlusMovieApi::class.java) }

    val superVideoApi: SuperVideoApi by lazy { build(SUPERVIDEO_URL).create(SuperVideoApi::class.java) }

    private fun build(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
