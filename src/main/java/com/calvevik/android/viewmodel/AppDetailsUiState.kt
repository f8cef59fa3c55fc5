/*
 * Immutable snapshot of one app's details screen, covering loading, error text, install status and
 * download progress.
 */
package com.calvevik.android.viewmodel

import com.calvevik.android.data.download.DownloadProgress
import com.calvevik.android.domain.InstalledStatus
import com.calvevik.android.domain.StoreApp
import java.io.File

/**
 * All fields default to false or null, so a bare instance means nothing is loaded yet.
 */
data class AppDetailsUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val app: StoreApp? = null,
    val installed: InstalledStatus? = null,
    val downloadProgress: DownloadProgress? = null,
    val downloadedFile: File? = null
)
