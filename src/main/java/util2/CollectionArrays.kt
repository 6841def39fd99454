/*
 * Copies a collection into an array by iterating it instead of trusting its size. Both toArray
 * forms size the array from collection.size, grow it through increaseCapacity when the iterator
 * yields more, and trim it when the iterator yields fewer. The one-argument form returns one
 * shared empty array for empty input; the two-argument form reuses the caller's array when it is
 * large enough.
 */
package util2

internal object CollectionArrays {
    private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2

    private val EMPTY = arrayOfNulls<Any>(0)

    // Grows a full buffer by about half; fails once it can no longer grow.
    private fun increaseCapacity(currentSize: Int): Int {
        // Example: 10 grows to 31 ushr 1 = 15. For large sizes 3n+1 wraps, and ushr keeps the
        // result non-negative: 1_500_000_000 gives 102_516_352, which is not larger, so
        // hugeCapacity takes over.
        var newCapacity = (currentSize * 3 + 1) ushr 1
        if (newCapacity <= currentSize)
            newCapacity = hugeCapacity(currentSize)
        return newCapacity
    }

    private fun hugeCapacity(currentSize: Int): Int {
        // Below MAX_ARRAY_SIZE the cap itself is returned; at or above it there is no room left to
        // grow.
        if (currentSize >= MAX_ARRAY_SIZE)
            throw OutOfMemoryError()
        return MAX_ARRAY_SIZE
    }

    // Copies the collection into a new array, tolerating a size that changes while iterating.
    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // Every caller with empty input gets the same EMPTY instance.
            return EMPTY
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            return EMPTY
        }

        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                val increasedSize = increaseCapacity(currentSize = i)
                result = result.copyOf(newSize = increasedSize)
            } else if (!iterator.hasNext()) {
                // Fewer elements than size were yielded; example: size 3 with two elements yields
                // a copy of length 2.
                return result.copyOf(i)
            }
        }
    }

    // Fills the given array when it is large enough, marking the end with null; otherwise allocates one of its type.
    @JvmStatic
    fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        @Suppress("UNCHECKED_CAST") var result: Array<Any?>
        val componentType = array.javaClass.componentType

        result = if (size <= array.size) {
            array
        } else {
            // Reflection makes the new array's runtime element type match the argument's.
            java.lang.reflect.Array.newInstance(componentType, size) as Array<Any?>
        }

        var i = 0

        while (true) {
            result[i] = iterator.next()

            if (++i >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                } else {
                    val increasedSize = increaseCapacity(currentSize = i)
                    // copyOf keeps that runtime element type as the array grows.
                    result = result.copyOf(newSize = increasedSize)

                }
            } else if (!iterator.hasNext()) {
                if (result === array) {
                    // The end marker goes only into the caller's array: length 5 with three
                    // elements gives a, b, c, null, and the fifth slot keeps its old content.
                    result[i] = null
                    return result
                } else {
                    // A grown or newly allocated array is trimmed to the count instead.
                    return result.copyOf(i)
                }
            }
        }
    }
}
