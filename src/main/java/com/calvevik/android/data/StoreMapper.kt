package com.calvevik.android.data

import com.calvevik.android.data.remote.AppDto
import com.calvevik.android.domain.StoreApp

/**
 * Blank strings count as missing too, so "  " also yields the default.
 */
private fun String?.orUnknown(default: String) =
    if (this.isNullOrBlank()) default else this

/**
 * Resolves a possibly-relative asset path into an absolute URL against baseUrl.
 * If the path is already absolute (http/https) it is returned unchanged.
 * Returns null when the input is null/blank.
 */
private fun fullUrl(baseUrl: String, path: String?): String? {
    if (path.isNullOrBlank()) return null
    if (path.startsWith("http://") || path.startsWith("https://")) return path
    val cleanPath = if (path.startsWith("/")) path.drop(1) else path
    return baseUrl.trimEnd('/') + "/" + cleanPath
}

fun AppDto.toDomain(baseUrl: String): StoreApp {
    return StoreApp(
        id = id,
        title = title,
        shortDescription = shortDescription,
        fullDescription = fullDescription ?: "",
        category = category.orUnknown("Other"),
        tags = tags ?: emptyList(),
        ageRating = ageRating,
        packageName = packageName.orUnknown("unknown"),
        versionName = versionName.orUnknown("1.0.0"),
        versionCode = versionCode ?: 1L,
        sizeBytes = sizeBytes ?: 0L,
        iconUrl = fullUrl(baseUrl, iconPath),
        apkUrl = fullUrl(baseUrl, apkPath) ?: apkPath,
        screenshotUrls = (screenshotPaths ?: emptyList()).mapNotNull { fullUrl(baseUrl, it) }
    )
}
