/*
 * Holds one download progress snapshot; for example, 512 of 1024 bytes gives a percent of 50.
 */
package com.calvevik.android.data.download

data class DownloadProgress(
    val bytesRead: Long,
    val contentLength: Long,
    val done: Boolean
) {
    val percent: Int =
        if (contentLength > 0) {
            (bytesRead * 100 / contentLength).toInt().coerceIn(0, 100)
        } else 0
}
