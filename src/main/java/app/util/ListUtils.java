/*
 * Null-safe emptiness test: a null list or one with no elements counts as empty.
 */
package app.util;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List list) {
        if (list == null) {
            return true;
        }
        if (list.size() <= 0) {
            return true;
        }
        return false;
    }
}
