/*
 * Default content-type function that yields null for every movie.
 */
package com.fenravan.streamnexus.ui.home

import com.fenravan.streamnexus.data.Movie

private val ContentRowDefaultContentType: (Movie) -> Any? = { null }
