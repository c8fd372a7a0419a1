/*
 * Pairs a message and status code with a result that may be null.
 */
package com.fenravan.streamnexus.data.api

data class SuperVideoResponse(
    val msg: String,
    val status: Int,
    val result: SuperVideoResult?
)
