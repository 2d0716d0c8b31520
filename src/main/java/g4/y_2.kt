package g4

import valnotia.studios.papanam.R
import y3.p8_2
import java.util.Arrays

class y_2 : u1_2<Any?> {

    override fun a(): Any? {
        val flag: v1_2<Long> = w1_2.b
        return p8_2.r.a().H()
    }

    companion object {
        @JvmField
        val q = y_2()

        @JvmField
        val r = intArrayOf(
                android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor,
                R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation,
                R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding,
                R.attr.contentPaddingBottom, R.attr.contentPaddingLeft,
                R.attr.contentPaddingRight, R.attr.contentPaddingTop
        )

        @JvmField
        val s: Array<Any?> = emptyArray()

        /**
         * Copies the elements of [collection] into a new array. The reported size is only a first guess;
         * the array grows or is trimmed to the number of elements the iterator actually returns.
         */
        @JvmStatic
        fun b(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result = arrayOfNulls<Any>(size)
                    var i = 0
                    while (true) {
                        val count = i + 1
                        result[i] = iterator.next()
                        // The array is full. It is returned as is only if the iterator is also
                        // exhausted.
                        if (count >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // grow by half, capped at the largest array size the VM allows
                            var newSize = (count * 3 + 1) ushr 1
                            // newSize is not larger than count only when count * 3 overflowed Int.
                            // The size then jumps straight to the cap, or fails if count is
                            // already at the cap.
                            if (newSize <= count) {
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // The collection yielded fewer elements than its size claimed, so the
                            // array is trimmed to the real count.
                            return Arrays.copyOf(result, count)
                        }
                        i = count
                    }
                }
            }
            // An empty collection, or an iterator with no elements, returns the shared empty array
            // s rather than a new one.
            return s
        }

        /**
         * Copies the elements of [collection] into [array] when it is large enough, otherwise into a new
         * array of the same component type. A slot after the last element of [array] is set to null.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun c(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var i = 0
            // An empty collection still writes null into slot 0 of a non-empty array.
            if (size == 0) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        // Built with the caller's component type, so the result can be cast to the
                        // caller's typed array.
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val count = i + 1
                        result[i] = iterator.next()
                        if (count >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // grow by half, capped at the largest array size the VM allows
                            var newSize = (count * 3 + 1) ushr 1
                            if (newSize <= count) {
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // The caller's array was reused, so a null written after the last
                            // element marks where the data ends.
                            if (result === array) {
                                array[count] = null
                                return array
                            }
                            return Arrays.copyOf(result, count)
                        }
                        i = count
                    }
                }
                // Size was non-zero but the iterator returned nothing, so the result is treated as
                // empty.
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            }
            return array
        }
    }
}
