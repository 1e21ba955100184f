/*
 * Holds two flags created once at class load: a string flag and a boolean flag that is off by
 * default.
 */
package app.core;

public abstract class SafeBrowsingFlags {

    public static final Flag apiKey =
            Flag.ofString("gads:safe_browsing:api_key", "");

    public static final Flag debugEnabled =
            Flag.ofBoolean("gads:safe_browsing:debug", false);
}
