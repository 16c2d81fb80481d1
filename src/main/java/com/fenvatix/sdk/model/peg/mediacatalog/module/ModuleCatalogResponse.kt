/*
 * Holds one media catalog module read from JSON by Gson: its id, title, category, title and page
 * counts, and its LayoutTitle entries.
 */
package com.fenvatix.sdk.model.peg.mediacatalog.module

import com.google.gson.annotations.SerializedName
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle

/**
 * Every field is nullable, so callers must handle any key the payload leaves out.
 */
data class ModuleCatalogResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("totalTitles")
    val totalTitles: Int?,
    @SerializedName("totalPages")
    val totalPages: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("category")
    val category: String?,
    @SerializedName("titles")
    val titles: List<LayoutTitle>?,
)
