/*
 * Converts AppDto to and from JSON objects with Moshi's streaming reader and writer, passing each
 * value to one of four child adapters built once from the shared Moshi instance. Reading walks the
 * object key by key and matches names against a fixed option table. It rejects explicit nulls for
 * the five required strings and records in a bit mask which optional properties appeared. If every
 * optional property appeared, the primary constructor is called. Otherwise a cached reflective
 * lookup of Kotlin's defaults constructor lets absent properties take their declared defaults.
 * Writing emits every property under the same keys, in table order.
 */
package com.calvevik.android.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppDto>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson and the bit each branch clears in mask0. Inserting a name in the
     * middle shifts both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "packageName",
        "versionName",
        "versionCode",
        "sizeBytes",
        "shortDescription",
        "fullDescription",
        "category",
        "tags",
        "ageRating",
        "iconPath",
        "apkPath",
        "screenshotPaths",
        "downloadsCount",
        "createdAt",
        "updatedAt",
    )

    /**
     * Used only for the five properties whose JSON nulls are rejected: id, title,
     * shortDescription, ageRating and apkPath.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Shared by every optional string property, so a JSON null yields a null value instead of an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "packageName",
    )

    /**
     * javaObjectType requests the boxed Long, so the optional numeric fields can carry null
     * instead of a primitive zero.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "versionCode",
    )

    /**
     * Builds the parameterized List<String> type so Moshi supplies a list adapter; both tags and
     * screenshotPaths use it.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "tags",
    )

    @Volatile
    private var constructorRef: Constructor<AppDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AppDto)"

    /**
     * Expects the reader at the start of an object and consumes the whole object. If a key
     * repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): AppDto {
        // Starts with all 32 bits set. Each optional property that is read clears the bit whose
        // position equals its option index, so a bit still set afterwards means that property was
        // absent.
        var mask0 = -1
        var id: String? = null
        var title: String? = null
        var packageName: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var sizeBytes: Long? = null
        var shortDescription: String? = null
        var fullDescription: String? = null
        var category: String? = null
        var tags: List<String>? = null
        var ageRating: String? = null
        var iconPath: String? = null
        var apkPath: String? = null
        var screenshotPaths: List<String>? = null
        var downloadsCount: Long? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in the option table are consumed together with their values, so
                    // extra fields in the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here with an
                    // unexpected-null error. An absent key is reported separately as a missing
                    // property after the loop.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "title", reader)
                }
                2 -> {
                    packageName = nullableStringAdapter.fromJson(reader)
                    // Option index 2 clears bit 2 (value 4). The property counts as present even
                    // when its value was JSON null, so an explicit null replaces the constructor
                    // default.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    versionName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    versionCode = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    sizeBytes = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    shortDescription = stringAdapter.fromJson(reader)
                    if (shortDescription == null) throw Util.unexpectedNull("shortDescription", "shortDescription", reader)
                }
                7 -> {
                    fullDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    ageRating = stringAdapter.fromJson(reader)
                    if (ageRating == null) throw Util.unexpectedNull("ageRating", "ageRating", reader)
                }
                11 -> {
                    iconPath = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    apkPath = stringAdapter.fromJson(reader)
                    if (apkPath == null) throw Util.unexpectedNull("apkPath", "apkPath", reader)
                }
                13 -> {
                    screenshotPaths = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    downloadsCount = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }
                else -> continue
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used directly.
        if (mask0 == -125885) {
            // The check above compares against -1 with bits 2, 3, 4, 5, 7, 8, 9, 11, 13, 14, 15
            // and 16 cleared (4+8+16+32+128+256+512+2048+8192+16384+32768+65536 = 125884, and
            // -1-125884 = -125885). That means all twelve optional properties were read. Required
            // properties have no mask bit, so they are still checked for absence here.
            if (id == null) throw Util.missingProperty("id", "id", reader)
            if (title == null) throw Util.missingProperty("title", "title", reader)
            if (shortDescription == null) throw Util.missingProperty("shortDescription", "shortDescription", reader)
            if (ageRating == null) throw Util.missingProperty("ageRating", "ageRating", reader)
            if (apkPath == null) throw Util.missingProperty("apkPath", "apkPath", reader)
            return AppDto(
                id,
                title,
                packageName,
                versionName,
                versionCode,
                sizeBytes,
                shortDescription,
                fullDescription,
                category,
                tags,
                ageRating,
                iconPath,
                apkPath,
                screenshotPaths,
                downloadsCount,
                createdAt,
                updatedAt,
            )
        } else {
            // Kotlin's defaults constructor takes the seventeen properties, then an Int mask and a
            // DefaultConstructorMarker. These parameter types must match AppDto's declared
            // property types in order, or getDeclaredConstructor throws.
            val localConstructor = constructorRef
                ?: AppDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
                    String::class.java, String::class.java, String::class.java,
                    List::class.java, String::class.java, String::class.java,
                    String::class.java, List::class.java, Long::class.javaObjectType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // These checks repeat on this branch because required properties have no mask bit and
            // no default to fall back on.
            if (id == null) throw Util.missingProperty("id", "id", reader)
            if (title == null) throw Util.missingProperty("title", "title", reader)
            if (shortDescription == null) throw Util.missingProperty("shortDescription", "shortDescription", reader)
            if (ageRating == null) throw Util.missingProperty("ageRating", "ageRating", reader)
            if (apkPath == null) throw Util.missingProperty("apkPath", "apkPath", reader)
            // Passing mask0 makes the constructor substitute the declared default for each
            // optional parameter whose bit is still set. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                id,
                title,
                packageName,
                versionName,
                versionCode,
                sizeBytes,
                shortDescription,
                fullDescription,
                category,
                tags,
                ageRating,
                iconPath,
                apkPath,
                screenshotPaths,
                downloadsCount,
                createdAt,
                updatedAt,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes a non-null AppDto as one JSON object. A null argument throws instead of writing JSON
     * null, so nullable values must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, `value_`: AppDto?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, `value_`.id)
        writer.name("title")
        stringAdapter.toJson(writer, `value_`.title)
        writer.name("packageName")
        nullableStringAdapter.toJson(writer, `value_`.packageName)
        writer.name("versionName")
        nullableStringAdapter.toJson(writer, `value_`.versionName)
        writer.name("versionCode")
        nullableLongAdapter.toJson(writer, `value_`.versionCode)
        writer.name("sizeBytes")
        nullableLongAdapter.toJson(writer, `value_`.sizeBytes)
        writer.name("shortDescription")
        stringAdapter.toJson(writer, `value_`.shortDescription)
        writer.name("fullDescription")
        nullableStringAdapter.toJson(writer, `value_`.fullDescription)
        writer.name("category")
        nullableStringAdapter.toJson(writer, `value_`.category)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, `value_`.tags)
        writer.name("ageRating")
        stringAdapter.toJson(writer, `value_`.ageRating)
        writer.name("iconPath")
        nullableStringAdapter.toJson(writer, `value_`.iconPath)
        writer.name("apkPath")
        stringAdapter.toJson(writer, `value_`.apkPath)
        writer.name("screenshotPaths")
        nullableListOfStringAdapter.toJson(writer, `value_`.screenshotPaths)
        writer.name("downloadsCount")
        nullableLongAdapter.toJson(writer, `value_`.downloadsCount)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, `value_`.createdAt)
        writer.name("updatedAt")
        nullableStringAdapter.toJson(writer, `value_`.updatedAt)
        writer.endObject()
    }
}
