/*
 * Catalog entry for one store app: listing text, version data, size, and the URLs for its icon,
 * APK and screenshots.
 */
package com.calvevik.android.domain

data class StoreApp(
    val id: String,
    val title: String,
    val shortDescription: String,
    val fullDescription: String,
    val category: String,
    val tags: List<String>,
    val ageRating: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val sizeBytes: Long,
    val iconUrl: String?,
    val apkUrl: String,
    val screenshotUrls: List<String>
)
