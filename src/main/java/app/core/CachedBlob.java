/*
 * Holds a cached byte payload under a string key, with a time and an expiry in milliseconds. The
 * array is stored by reference, so later writes by the caller show through. The static getters
 * read the same fields.
 */
package app.core;

public final class  CachedBlob {
    public final String key;
    public final byte[] data;
    public final long timeMillis;
    public final long expiryMillis;

    public CachedBlob(String key, byte[] data, long timeMillis, long expiryMillis) {
        this.key = key;
        this.data = data;
        this.timeMillis = timeMillis;
        this.expiryMillis = expiryMillis;
    }

    /**
     * Static form of the field read; a null blob raises NullPointerException.
     */
    public static long getExpiryMillis(CachedBlob blob) {
        return blob.expiryMillis;
    }

    public static String getKey(CachedBlob blob) {
        return blob.key;
    }

    public static byte[] getData(CachedBlob blob) {
        return blob.data;
    }

    public static long getTimeMillis(CachedBlob blob) {
        return blob.timeMillis;
    }
}
