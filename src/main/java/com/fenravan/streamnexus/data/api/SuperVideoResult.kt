/*
 * Groups up to three optional SuperVideoFile entries, each defaulting to null.
 */
package com.fenravan.streamnexus.data.api

data class SuperVideoResult(
    val h: SuperVideoFile? = null,
    val n: SuperVideoFile? = null,
    val o: SuperVideoFile? = null
)
