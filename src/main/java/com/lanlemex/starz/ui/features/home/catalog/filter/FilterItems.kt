/*
 * Mutable filter entry with name, id, tag and a nullable selection flag.
 */
package com.lanlemex.starz.ui.features.home.catalog.filter

data class FilterItems(var name: String?, var id: String?, var isSelected: Boolean?, var tag: String?)
