/*
 * Converts key/value pairs into an Android Bundle by checking each value's runtime type in a fixed
 * order and calling the matching typed put method. Object arrays are routed by their runtime
 * component type, read through reflection. Any type the chain does not match throws
 * IllegalArgumentException, so the whole call fails rather than skipping that key. Duplicate keys
 * follow Bundle semantics, so the later pair overwrites the earlier one.
 */
package app.compat

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

object BundleBuilder {
    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
        // The pair count is only an initial capacity hint, and the Bundle can still grow past it.
        val result = Bundle(pairs.size)
        pairs.onEach { (key, value) ->
            when (value) {
                // A null value is stored as a null String, so a later getString on that key
                // returns null.
                null -> result.putString(key, null)
                is Boolean -> result.putBoolean(key, value)
                is Byte -> result.putByte(key, value)
                is Char -> result.putChar(key, value)
                is Double -> result.putDouble(key, value)
                is Float -> result.putFloat(key, value)
                is Int -> result.putInt(key, value)
                is Long -> result.putLong(key, value)
                is Short -> result.putShort(key, value)
                is Bundle -> result.putBundle(key, value)
                is CharSequence -> result.putCharSequence(key, value)
                is Parcelable -> result.putParcelable(key, value)

                is BooleanArray -> result.putBooleanArray(key, value)
                is ByteArray -> result.putByteArray(key, value)
                is CharArray -> result.putCharArray(key, value)
                is DoubleArray -> result.putDoubleArray(key, value)
                is FloatArray -> result.putFloatArray(key, value)
                is IntArray -> result.putIntArray(key, value)
                is LongArray -> result.putLongArray(key, value)
                is ShortArray -> result.putShortArray(key, value)

                is Array<*> -> {
                    // The component type comes from the array's runtime class, not its static
                    // type. An Array<Any> that holds Strings has component type Object, matches
                    // none of the checks below and throws. The non-null assertion holds because
                    // value is known to be an array.
                    val componentType = value::class.java.componentType!!
                    @Suppress("UNCHECKED_CAST") // Checked by reflection.
                    when {
                        Parcelable::class.java.isAssignableFrom(componentType) -> {
                            result.putParcelableArray(key, value as Array<Parcelable>)
                        }

                        // String is tested before CharSequence so String[] goes to putStringArray
                        // rather than the more general putCharSequenceArray.
                        String::class.java.isAssignableFrom(componentType) -> {
                            result.putStringArray(key, value as Array<String>)
                        }

                        CharSequence::class.java.isAssignableFrom(componentType) -> {
                            result.putCharSequenceArray(key, value as Array<CharSequence>)
                        }

                        Serializable::class.java.isAssignableFrom(componentType) -> {
                            // For other Serializable component types, the whole array is stored as
                            // one Serializable value.
                            result.putSerializable(key, value as Serializable)
                        }

                        else -> {
                            val valueType = componentType.canonicalName
                            throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                        }
                    }
                }

                is Serializable -> result.putSerializable(key, value)

                is IBinder -> {
                    result.putBinder(key, value)
                }

                is Size -> {
                    result.putSize(key, value)
                }

                is SizeF -> {
                    result.putSizeF(key, value)
                }

                else -> {
                    val valueType = value::class.java.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
        return result
    }
}
