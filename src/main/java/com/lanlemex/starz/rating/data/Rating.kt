/*
 * Mutable holder pairing a nullable version number with a nullable rating.
 */
package com.lanlemex.starz.rating.data

data class Rating(
    var version: Int?,
    var rating: Int?
)
