package com.fenravan.streamnexus

import stubapi.ApiServer

/**
 * The API stand-in, started once for the tests in this JVM; RetrofitClient reads its address
 * from the settings the first time the app uses it.
 */
object StubServer {
    /**
     * Port 0 takes any free port; the properties must be set before the app first reads its
     * settings.
     */
    val server: ApiServer = ApiServer.start(0).also {
        System.setProperty("streamnexus.api.url", it.baseUrl())
        System.setProperty("streamnexus.supervideo.url", it.baseUrl())
    }
}
