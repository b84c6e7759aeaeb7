/*
 * Reads attributes from a TypedArray and, on each read, ORs that array's changingConfigurations
 * into the config bitmask. Index-based reads call the TypedArray directly. Name-based reads go
 * through AttributeReader and also pass the held xmlParser. getAttributes obtains the TypedArray
 * itself and records its flags the same way. As a result, config holds the flags of every array
 * read through these methods.
 */
package unnamed

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

/**
 * config is a primary-constructor property of a data class, so it takes part in equals, hashCode
 * and copy. Two parsers sharing one xmlParser stop being equal once their accumulated flags
 * differ.
 */
data class AndroidVectorParser(
    val xmlParser: XmlPullParser,
    private var config: Int = 0
) {

    @JvmField
    val cache: PathDataParser = PathDataParser()

    private fun addConfigChanges(newConfig: Int) {
        // OR only adds bits, so flags accumulate and nothing here clears them; reading arrays
        // flagged 0x1 and then 0x4 leaves config at 0x5.
        config = config or newConfig
    }

    fun getDimension(a: TypedArray, index: Int, defaultValue: Float): Float {
        // also runs after the read and returns the read value unchanged, so recording flags never
        // alters what callers receive.
        return a.getDimension(index, defaultValue).also {
            addConfigChanges(a.changingConfigurations)
        }
    }

    fun getFloat(a: TypedArray, index: Int, defaultValue: Float): Float {
        return a.getFloat(index, defaultValue).also {
            addConfigChanges(a.changingConfigurations)
        }
    }

    fun getInt(a: TypedArray, index: Int, defaultValue: Int): Int {
        return a.getInt(index, defaultValue).also {
            addConfigChanges(a.changingConfigurations)
        }
    }

    fun getBoolean(
        a: TypedArray,
        name: String,
        resourceId: Int,
        defaultValue: Boolean
    ): Boolean {
        return AttributeReader
            .readBoolean(a, xmlParser, name, resourceId, defaultValue)
            .also {
                addConfigChanges(a.changingConfigurations)
            }
    }

    fun getColorStateList(
        a: TypedArray,
        theme: Resources.Theme?,
        name: String,
        resourceId: Int
    ): ColorStateList? {
        return AttributeReader
            .readColorStateList(a, xmlParser, theme, name, resourceId)
            .also {
                addConfigChanges(a.changingConfigurations)
            }
    }

    fun getBrush(
        a: TypedArray,
        theme: Resources.Theme?,
        name: String,
        resourceId: Int,
        defaultValue: Int
    ): BrushValue {
        return AttributeReader
            .readBrush(a, xmlParser, theme, name, resourceId, defaultValue)
            .also {
                addConfigChanges(a.changingConfigurations)
            }
    }

    fun getNamedFloat(
        a: TypedArray,
        name: String,
        resourceId: Int,
        defaultValue: Float
    ) = AttributeReader
        .readNamedFloat(a, xmlParser, name, resourceId, defaultValue)
        .also {
            addConfigChanges(a.changingConfigurations)
        }

    fun getNamedInt(
        a: TypedArray,
        name: String,
        resourceId: Int,
        defaultValue: Int
    ) = AttributeReader
        .readNamedInt(a, xmlParser, name, resourceId, defaultValue)
        .also {
            addConfigChanges(a.changingConfigurations)
        }

    fun getString(a: TypedArray, index: Int): String? =
        a.getString(index).also {
            addConfigChanges(a.changingConfigurations)
        }

    fun getAttributes(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ) = AttributeReader
        .obtainAttributes(res, theme, set, attrs)
        .also {
            // Here the flags come from the array just obtained, not from one the caller passed in.
            addConfigChanges(it.changingConfigurations)
        }
}
