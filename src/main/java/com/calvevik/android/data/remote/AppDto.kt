package com.calvevik.android.data.remote

import com.squareup.moshi.JsonClass

/**
 * One app as the store server sends it. Read and written by the committed AppDtoJsonAdapter, which
 * Moshi finds through generateAdapter; the order of the properties is the adapter's.
 */
@JsonClass(generateAdapter = true)
data class AppDto(
    val id: String,
    val title: String,
    val packageName: String? = null,
    val versionName: String? = null,
    val versionCode: Long? = null,
    val sizeBytes: Long? = null,
    val shortDescription: String,
    val fullDescription: String? = null,
    val category: String? = null,
    val tags: List<String>? = null,
    val ageRating: String,
    val iconPath: String? = null,
    val apkPath: String,
    val screenshotPaths: List<String>? = null,
    val downloadsCount: Long? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
