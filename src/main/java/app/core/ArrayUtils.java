/*
 * Static helpers append one element to a partly filled array, growing it into a larger copy when
 * full. Callers track the used length and must keep the returned array.
 */
package app.core;

import java.lang.reflect.Array;

public abstract class ArrayUtils {

    public static int[] appendInt(int[] cur, int curLength, int element) {
        final int N = curLength + 1;
        if (N > cur.length) {
            int[] ret = new int[grownCapacity(curLength)];
            System.arraycopy(cur, 0, ret, 0, curLength);
            cur = ret;
        }
        cur[curLength] = element;
        return cur;
    }

    public static Object[] appendObject(Object[] cur, int curLength, Object element) {
        final int N = curLength + 1;
        if (N > cur.length) {
            // Uses the runtime component type, so a String[] grows into a String[] rather than an
            // Object[].
            Object[] ret = (Object[]) Array.newInstance(
                    cur.getClass().getComponentType(), grownCapacity(curLength));
            System.arraycopy(cur, 0, ret, 0, curLength);
            cur = ret;
        }
        cur[curLength] = element;
        return cur;
    }

    /**
     * Capacities up to 4 jump to 8 and larger ones double, so 10 gives 20.
     */
    public static int grownCapacity(int currentCapacity) {
        return currentCapacity <= 4 ? 8 : currentCapacity * 2;
    }
}
