/*
 * Serializable page of events split into live, upcoming and ended lists.
 */
package com.lanlemex.starz.ui.features.live.model

import java.io.Serializable

data class ListOfEvents(
    val total: Int?,
    val currentPage: Int,
    val listofLive: ArrayList<LiveEvent>,
    val listofUpcoming: ArrayList<LiveEvent>,
    val listofEnded: ArrayList<LiveEvent>
): Serializable
