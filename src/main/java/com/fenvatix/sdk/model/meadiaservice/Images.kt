package com.fenvatix.sdk.model.meadiaservice

/**
 * The first image of that type (Image's constants: "logo-png", "landscape_poster_v1", ...), or null.
 */
fun List<Image>.getImageByType(type: String): Image? = firstOrNull { it.type == type }
