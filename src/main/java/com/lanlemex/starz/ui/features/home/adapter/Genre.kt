package com.lanlemex.starz.ui.features.home.adapter

/**
 * A genre of the catalog as the home's genre row and the genre filter show it: the tag's id and
 * title, the feed URL of its titles (or the language code for a studio's tag), and the name of
 * its drawable.
 */
data class Genre(
    val id: String?,
    val title: String?,
    val url: String?,
    val imageName: String?
)
