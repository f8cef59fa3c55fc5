/*
 * Loads store listings from the remote API and maps each one to a domain app, with asset paths
 * resolved against baseUrl. For a given app it reads the installed package's version code from
 * PackageManager on the IO dispatcher and compares it with the store's code to report install and
 * update state. markInstalled only writes rows to the local DAO; the status check never reads
 * them.
 */
package com.calvevik.android.data

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import com.calvevik.android.data.local.InstalledAppDao
import com.calvevik.android.data.local.InstalledAppEntity
import com.calvevik.android.data.remote.StoreApi
import com.calvevik.android.domain.InstalledStatus
import com.calvevik.android.domain.StoreApp
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class StoreRepository @Inject constructor(
    private val app: Application,
    private val api: StoreApi,
    private val installedDao: InstalledAppDao,
    val baseUrl: String
) {
    /**
     * Read from the injected application on each access rather than cached.
     */
    private val pm: PackageManager get() = app.packageManager

    suspend fun fetchApps(): List<StoreApp> = api.getApps().map { it.toDomain(baseUrl) }

    suspend fun fetchApp(id: String): StoreApp = api.getApp(id).toDomain(baseUrl)

    /**
     * Compare a StoreApp against actual installed package state via PackageManager.
     * A package that isn't visible is reported as not installed.
     */
    suspend fun getInstalledStatus(storeApp: StoreApp): InstalledStatus = withContext(Dispatchers.IO) {
        val pkg = storeApp.packageName
        Log.d(TAG, "Checking installed status for appId=${storeApp.id}, pkg=$pkg, targetVersion=${storeApp.versionCode}, sdk=${Build.VERSION.SDK_INT}")

        if (pkg.isBlank() || pkg == "unknown") {
            Log.d(TAG, "Package name is unknown/blank for appId=${storeApp.id}")
            return@withContext InstalledStatus(false, null, false)
        }

        val installed: Long? = try {
            // API 33 and up uses the PackageInfoFlags overload; older releases use the int-flags
            // overload.
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(pkg, 0)
            }
            // Before API 28 only the int versionCode exists, so it is widened to Long to compare
            // with the store's code.
            val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                info.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                info.versionCode.toLong()
            }
            Log.d(TAG, "Package found: pkg=$pkg, installedVersionCode=$code")
            code
        } catch (e: Exception) {
            Log.w(TAG, "Package not visible or not installed: pkg=$pkg", e)
            null
        }

        val isInstalled = installed != null
        // Example: installed 5 and store 7 gives hasUpdate true; installed 7 or 8 gives false.
        val hasUpdate = installed != null && installed < storeApp.versionCode

        Log.d(TAG, "Result for appId=${storeApp.id}, pkg=$pkg: isInstalled=$isInstalled, installedVersion=$installed, hasUpdate=$hasUpdate")

        InstalledStatus(
            isInstalled = isInstalled,
            installedVersionCode = installed,
            hasUpdate = hasUpdate
        )
    }

    suspend fun markInstalled(appId: String, packageName: String, installedVersionCode: Long) {
        // Same placeholder guard as getInstalledStatus, so no row is stored under a blank or
        // placeholder package name.
        if (packageName.isBlank() || packageName == "unknown") return
        installedDao.upsert(
            InstalledAppEntity(
                packageName = packageName,
                appId = appId,
                installedVersionCode = installedVersionCode,
                lastUpdated = System.currentTimeMillis()
            )
        )
    }

    companion object {
        private const val TAG = "CalveVikInstallCheck"
    }
}
