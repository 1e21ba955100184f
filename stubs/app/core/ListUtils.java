// Stands in for Kotlin's internals: the collection helpers firstOrNull, drop and joinToString.
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static List drop(List list, int count) {
        return new ArrayList(list.subList(Math.min(count, list.size()), list.size()));
    }

    // Kotlin's default-arguments form: mask bits 2, 4, 8, 16 and 32 give prefix "", postfix "",
    // no limit, "..." and no transform.
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Object transform, int mask, Object marker) {
        CharSequence pre = (mask & 2) != 0 ? "" : prefix;
        CharSequence post = (mask & 4) != 0 ? "" : postfix;
        int max = (mask & 8) != 0 ? -1 : limit;
        CharSequence cut = (mask & 16) != 0 ? "..." : truncated;
        StringBuilder out = new StringBuilder(pre);
        int count = 0;
        for (Object item : items) {
            if (++count > 1) {
                out.append(separator);
            }
            if (max >= 0 && count > max) {
                out.append(cut);
                break;
            }
            out.append(item);
        }
        return out.append(post).toString();
    }

    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static List toMutableList(java.util.Collection items) {
        return new ArrayList(items);
    }
}
