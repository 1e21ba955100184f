/*
 * Joins two comma-separated lists into one. Both inputs are trimmed of leading and trailing commas
 * first, so no extra comma appears at the ends or at the join.
 */
package app.core;

import android.text.TextUtils;

public final class CommaListMerger extends StringMerger {
    // Strips leading and trailing commas; returns null when nothing but commas is left.
    public static String trimCommas(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int i;
        int i2;
        // Afterwards, i is the index of the first non-comma character, or the length if there is
        // none.
        for (i = 0; i < str.length() && str.charAt(i) == ','; i++) {
        }
        int end;
        for (end = str.length(); end > 0; end = i2) {
            i2 = end - 1;
            if (str.charAt(i2) != ',') {
                break;
            }
        }
        // An all-comma input such as ",,," ends with i = 3 and end = 0, so it yields null. For
        // ",a," the result is i = 1, end = 2, giving "a".
        if (end < i) {
            return null;
        }
        // When nothing was trimmed, the same string instance is returned.
        if (i == 0 && end == str.length()) {
            return str;
        }
        return str.substring(i, end);
    }

    @Override
    public final String mergeLists(String str, String str2) {
        str = trimCommas(str);
        str2 = trimCommas(str2);
        // An empty or all-comma side yields the other trimmed side unchanged. If both sides are
        // empty, the second side comes back, possibly null.
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        if (TextUtils.isEmpty(str2)) {
            return str;
        }
        // The capacity fits both parts plus the comma, e.g. "a,b" and "c" become "a,b,c".
        StringBuilder stringBuilder = new StringBuilder(((String.valueOf(str).length() + 1) + String.valueOf(str2).length()));
        stringBuilder.append(str);
        stringBuilder.append(",");
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }
}
