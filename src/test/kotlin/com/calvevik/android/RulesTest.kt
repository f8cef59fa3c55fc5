package com.calvevik.android

import com.calvevik.android.data.remote.AppDto
import com.calvevik.android.data.toDomain
import com.calvevik.android.domain.InstalledStatus
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the catalog rests on: reading the server's JSON and mapping it for the screens. */
class RulesTest {
    private val adapter = Moshi.Builder().build().adapter(AppDto::class.java)
    /**
     * Required fields without surrounding braces, so tests can splice other fields before or after
     * them.
     */
    private val required = """"id": "a", "title": "T", "shortDescription": "S", "ageRating": "0+", "apkPath": "a.apk""""

    @Test
    fun adapterNamesAMissingOrNullRequiredField() {
        val missing = assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"id": "a", "shortDescription": "S", "ageRating": "0+", "apkPath": "a.apk"}""") }
        assertTrue(missing.message, missing.message!!.contains("title"))
        // apkPath appears twice here; the later null is expected to count, so parsing must fail
        // and name apkPath.
        val nulled = assertThrows(JsonDataException::class.java) { adapter.fromJson("""{$required, "apkPath": null}""") }
        assertTrue(nulled.message, nulled.message!!.contains("apkPath"))
    }

    @Test
    fun adapterDefaultsAbsentOptionalFieldsAndSkipsUnknownOnes() {
        // rating and the nested extra object are expected to be skipped, and every field not given
        // keeps its AppDto constructor default, as the equality shows.
        val dto = adapter.fromJson("""{"rating": 4.5, "extra": {"a": [1, 2]}, $required, "versionCode": 7}""")!!
        assertEquals(AppDto(id = "a", title = "T", versionCode = 7, shortDescription = "S", ageRating = "0+", apkPath = "a.apk"), dto)
    }

    @Test
    fun toDomainResolvesPathsAgainstTheBaseUrlAndFillsDefaults() {
        val app = AppDto(
            id = "a", title = "T", packageName = " ", shortDescription = "S", category = "", ageRating = "0+",
            iconPath = "/icons/a.png", apkPath = "https://cdn.example/a.apk",
            screenshotPaths = listOf("shots/1.png", "http://other.example/2.png", ""),
        ).toDomain("http://store.example/")
        assertEquals("http://store.example/icons/a.png", app.iconUrl)
        // Absolute URLs pass through unchanged.
        assertEquals("https://cdn.example/a.apk", app.apkUrl)
        // The empty screenshot path is dropped, not resolved to the base URL.
        assertEquals(listOf("http://store.example/shots/1.png", "http://other.example/2.png"), app.screenshotUrls)
        // Blank or empty values fall back: category "" becomes "Other" and packageName " " becomes
        // "unknown", while absent versionName and fullDescription become "1.0.0" and "".
        assertEquals(listOf("Other", "unknown", "1.0.0", ""), listOf(app.category, app.packageName, app.versionName, app.fullDescription))
        assertEquals(1L, app.versionCode)
        // No iconPath means no icon URL at all.
        assertNull(AppDto(id = "a", title = "T", shortDescription = "S", ageRating = "0+", apkPath = "a.apk").toDomain("http://s/").iconUrl)
    }
}

/** Installed status per catalog app, from the device's PackageManager, as Home loads it. */
class InstalledStatusTest : AppTest() {
    @Test
    fun statusComparesTheDevicesVersionCodeWithTheCatalogs() {
        install("com.calvevik.sample.notes", 20)
        install("com.calvevik.sample.weather", 42)
        install("unknown", 1)
        launch()
        // The installed map is keyed by catalog app id, not by package name.
        val installed = viewModel().store.value.installed
        // The third field is true because device code 20 is below the catalog's version.
        assertEquals(InstalledStatus(true, 20, true), installed["notes"])
        assertEquals(InstalledStatus(true, 42, false), installed["weather"])
        // A catalog app whose package is not on the device has no version code.
        assertEquals(InstalledStatus(false, null, false), installed["chess"])
        // Пазл has no package name: "unknown" is never looked up, though the device has one.
        assertEquals(InstalledStatus(false, null, false), installed["puzzle"])
    }
}
