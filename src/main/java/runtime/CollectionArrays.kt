package runtime

import java.util.Arrays

/**
 * Every empty result shares this array, so all empty outputs are one instance.
 */
@JvmField
val EmptyArray = arrayOf<Any?>()

@JvmName("toArray")
fun toArray(collection: Collection<*>): Array<Any?> {
    val mySize = collection.size
    if (mySize == 0) {
        return EmptyArray
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        return EmptyArray
    }
    // Internal array that will be returned:
    var output = arrayOfNulls<Any?>(mySize)
    var outputIndex = 0
    while (true) {
        output[outputIndex++] = iterator.next()
        if (outputIndex >= output.size) {
            if (iterator.hasNext()) {
                // Grows by about half: outputIndex 10 gives (31 ushr 1) = 15.
                var newLength = outputIndex * 3 + 1 ushr 1
                // If the product overflowed, growth stops at Int.MAX_VALUE - 2, and reaching that
                // cap throws.
                if (newLength <= outputIndex) {
                    if (outputIndex >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    newLength = Int.MAX_VALUE - 2
                }
                output = Arrays.copyOf(output, newLength)
            } else {
                return output
            }
        } else if (!iterator.hasNext()) {
            return Arrays.copyOf(output, outputIndex)
        }
    }
}

/**
 * Copies the elements of [collection] into [result] if it has enough capacity,
 * otherwise into a new array of the same component type.
 */
@JvmName("toArray")
fun toArray(collection: Collection<*>, result: Array<Any?>?): Array<Any?> {
    if (result == null) {
        throw NullPointerException()
    }
    val mySize = collection.size
    if (mySize == 0) {
        // The null in slot 0 marks the end of the elements for callers.
        if (result.size > 0) {
            result[0] = null
        }
        return result
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (result.size > 0) {
            result[0] = null
        }
        return result
    }
    // Internal array that will be returned:
    @Suppress("UNCHECKED_CAST")
    var output: Array<Any?> = if (mySize <= result.size) {
        // Using given array if it's big enough:
        result
    } else {
        // Else creating new array:
        java.lang.reflect.Array.newInstance(result.javaClass.componentType, mySize) as Array<Any?>
    }
    // When a new array is needed, a String array passed as result yields a String array.
    var outputIndex = 0
    while (true) {
        output[outputIndex++] = iterator.next()
        if (outputIndex >= output.size) {
            if (iterator.hasNext()) {
                var newLength = outputIndex * 3 + 1 ushr 1
                if (newLength <= outputIndex) {
                    if (outputIndex >= Int.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    }
                    newLength = Int.MAX_VALUE - 2
                }
                output = Arrays.copyOf(output, newLength)
            } else {
                // The output array is exactly filled, so it is returned as is
                return output
            }
        } else if (!iterator.hasNext()) {
            // If output array is 'result', setting terminator to null
            // is enough to "truncate" output array:
            if (output === result) {
                // Only the slot after the last element is cleared; later slots keep their old
                // contents.
                output[outputIndex] = null
                return output
            } else {
                return Arrays.copyOf(output, outputIndex)
            }
        }
    }
}
