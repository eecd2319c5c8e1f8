/*
 * Static array helpers: range copies through System.arraycopy, a byte range copy that checks the
 * end index first, and conversion of an object array to a list.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayUtils extends ObjectUtils {
    /**
     * Copies the elements from startIndex up to but not including endIndex into result at
     * destinationOffset; e.g. start 2 and end 5 copies three elements. The getClass calls make a
     * null array fail before any copying.
     */
    public static void copyInts(int destinationOffset, int startIndex, int endIndex, int[] array, int[] result) {
        array.getClass();
        result.getClass();
        System.arraycopy(array, startIndex, result, destinationOffset, endIndex - startIndex);
    }

    public static void copyObjects(int destinationOffset, int startIndex, int endIndex, Object[] array, Object[] result) {
        array.getClass();
        result.getClass();
        System.arraycopy(array, startIndex, result, destinationOffset, endIndex - startIndex);
    }

    public static void copyObjects$default(int startIndex, int endIndex, int mask, Object[] array, Object[] result) {
        int start = 0;
        // Bit 4 of mask means startIndex was not supplied, so copying starts at 0; the destination
        // offset here is always 0.
        if ((mask & 4) == 0) {
            start = startIndex;
        }
        copyObjects(0, start, endIndex, array, result);
    }

    public static byte[] copyOfRangeBytes(byte[] array, int startIndex, int endIndex) {
        ObjectUtils.checkEndIndex(endIndex, array.length);
        byte[] copyOfRange = Arrays.copyOfRange(array, startIndex, endIndex);
        copyOfRange.getClass();
        return copyOfRange;
    }

    public static List asFixedList(Object[] array) {
        array.getClass();
        int length = array.length;
        if (length != 0) {
            // Two or more elements are copied first, so the list does not share the caller's
            // array; one element goes through listOf, and an empty array returns the shared empty
            // list.
            return length != 1 ? Arrays.asList(Arrays.copyOf(array, array.length)) : ListBuilders.listOf(array[0]);
        }
        return EmptyListHolder.INSTANCE;
    }
}
