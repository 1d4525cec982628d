package text.fontscale

import java.util.Arrays

/**
 * A [FontScaleConverter] that interpolates from [fromSpValues] to [toDpValues] linearly,
 * extrapolating values that lie outside the bounds of the given range.
 *
 * @param fromSpValues must be an ascending array of unique arbitrary px values.
 * @param toDpValues must be an array of the same length as [fromSpValues] containing the values to
 * which to map the values in [fromSpValues].
 *
 * The value at which a mapping [fromSpValues][i] -> [toDpValues][i] "saturates" is used to
 * extrapolate from.
 */
internal class LinearFontScaleConverter
/** Create a [FontScaleConverter] from the given list of points.  */
(private val fromSpValues: FloatArray, private val toDpValues: FloatArray) : FontScaleConverter {
    init {
        // Throws IllegalArgumentException for empty or mismatched arrays. Ascending order is not
        // checked, but the binary search in interpolate depends on it.
        require(!(fromSpValues.size != toDpValues.size || fromSpValues.size == 0)) { "Array lengths must match and be nonzero" }
    }

    override fun convert(sp: Float): Float {
        return interpolate(sp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is LinearFontScaleConverter) {
            return false
        }
        // Arrays are compared by content, so converters built from equal tables are equal;
        // hashCode is built the same way to match.
        return (Arrays.equals(fromSpValues, other.fromSpValues)
                && Arrays.equals(toDpValues, other.toDpValues))
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return ("FontScaleConverter{" +
                "fromSpValues=" + fromSpValues.contentToString() +
                ", toDpValues=" + toDpValues.contentToString() +
                "}")
    }

    companion object {
        private fun interpolate(
            x: Float,
            fromSpValues: FloatArray,
            toDpValues: FloatArray,
        ): Float {
            // Lookup uses the magnitude, and the sign is
            // reapplied at the end, so negative sp mirror positive ones.
            val absX = Math.abs(x)
            val sign = Math.signum(x)

            var i = Arrays.binarySearch(fromSpValues, absX)

            if (i >= 0) {
                return toDpValues[i] * sign
            } else {
                // binarySearch returns -(insertion point) - 1 on a miss. This recovers the
                // insertion point and steps back to the lower neighbour, giving -1 below the first
                // key.
                i = -(i + 1)
                i--
                if (i >= fromSpValues.size - 1) {
                    val fromSp = fromSpValues[fromSpValues.size - 1]
                    val toDp = toDpValues[fromSpValues.size - 1]
                    // Perpetuate the rate
                    if (fromSpValues[fromSpValues.size - 1] == 0f) {
                        return 0f
                    }
                    return x * (toDp / fromSp)
                } else {
                    val fromSpNext: Float
                    val fromSpPrev: Float
                    val toDpNext: Float
                    val toDpPrev: Float
                    // Below the first key, the lower neighbour is the origin (0, 0).
                    if (i == -1) {
                        fromSpPrev = 0f
                        toDpPrev = 0f
                        fromSpNext = fromSpValues[0]
                        toDpNext = toDpValues[0]
                    } else {
                        fromSpPrev = fromSpValues[i]
                        fromSpNext = fromSpValues[i + 1]
                        toDpPrev = toDpValues[i]
                        toDpNext = toDpValues[i + 1]
                    }
                    return MathUtils.constrainedMap(
                        toDpPrev,
                        toDpNext,
                        fromSpPrev,
                        fromSpNext,
                        absX,
                    ) * sign
                }
            }
        }
    }
}
