/*
 * Immutable snapshot of the store list screen: loading flag, error text, apps and their install
 * status.
 */
package com.calvevik.android.viewmodel

import com.calvevik.android.domain.InstalledStatus
import com.calvevik.android.domain.StoreApp

/**
 * Install statuses are kept in a separate map keyed by string, and it defaults to empty like the
 * app list.
 */
data class StoreUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val apps: List<StoreApp> = emptyList(),
    val installed: Map<String, InstalledStatus> = emptyMap()
)
