package com.calvevik.android.data.local

import androidx.room.Dao
import androidx.room.Upsert

@Dao
interface InstalledAppDao {
    /**
     * Inserts the row, or replaces the one with the same package name.
     */
    @Upsert
    suspend fun upsert(entity: InstalledAppEntity)
}
