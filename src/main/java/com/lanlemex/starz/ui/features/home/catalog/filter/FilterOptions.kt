/*
 * Mutable set of catalog filter choices: genre id and language lists plus nullable boolean
 * toggles.
 */
package com.lanlemex.starz.ui.features.home.catalog.filter

data class FilterOptions(
    var idGenres: MutableList<String>,
    var fourK: Boolean?,
    var mostWatched: Boolean?,
    var lastAdded: Boolean?,
    var alphabetical: Boolean?,
    var languages: MutableList<String>,
    var rating: Boolean?,
    var isDisney: Boolean?
)
